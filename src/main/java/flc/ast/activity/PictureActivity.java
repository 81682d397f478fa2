/*
 * Lists the device's images, lets the user open, rename, inspect or batch-delete them, and keeps
 * the media index in step with renames. Setup in initView builds the adapter and four bottom
 * dialogs, and initData asks for media permission before getData loads the list on a background
 * thread. Outside edit mode a tap stores the item's path in selPath, which the more, rename and
 * attribute dialogs then act on. In edit mode taps collect paths into listPath for deleteData.
 * Both rename and delete finish the activity after a short delay.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huahai.dada.R;
import com.stark.picselect.entity.SelectMediaEntity;

import util.DateFormatUtil;
import util.FileSizeUtils;
import util.FileUtils;

import flc.ast.BaseAc;
import flc.ast.activity.preview.PreviewImgActivity;
import flc.ast.adapter.MyFileAdapter;
import flc.ast.databinding.ActivityPictureBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import media.MediaLoader2;
import bean.AudioFileItem;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class PictureActivity extends BaseAc<ActivityPictureBinding> {
    /**
     * Backing list handed to the adapter by getData; it is cleared before each load, and the edit
     * button ignores clicks while it is empty.
     */
    private List<AudioFileItem> listShow = new ArrayList<>();
    private MyFileAdapter fileAdapter;
    private Dialog myMoreDialog;
    private boolean isEdit = false;
    /**
     * Paths ticked in edit mode; onItemClickCallback adds and removes entries as items toggle, and
     * cancelEdit empties it.
     */
    private List<String> listPath = new ArrayList<>();
    private Dialog myRenameDialog;
    private EditText dialogRename;
    /**
     * Path of the last item tapped outside edit mode, read later by the rename and attribute
     * actions.
     */
    private String selPath = "";
    private Dialog myShuXingDialog;
    private TextView shuxing1, shuxing2, shuxing3;
    private Dialog myDeleteDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_picture;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.container);
        mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.editView.setOnClickListener(this);
        mDataBinding.deleteLayout.setOnClickListener(this);
        // All four dialogs are built here, before initData runs, so their fields are set before
        // any click can reach onClickCallback.
        mDataBinding.listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fileAdapter = new MyFileAdapter();
        mDataBinding.listView.setAdapter(fileAdapter);
        // The look area and the more icon report child clicks, and both child and whole-item
        // clicks are routed to onItemClickCallback.
        fileAdapter.addChildClickViewIds(R.id.llMyFileItemLook, R.id.ivMyFileItemMore);
        fileAdapter.setOnItemClickListener(this);
        fileAdapter.setOnItemChildClickListener(this);
        fileAdapter.fileType = 0;
        moreDialog();
        renameDialog();
        shuXingDialog();
        deleteDialog();
    }

    @Override
    public void onClickCallback(View view) {
        // Handles the activity's own buttons and the buttons of every dialog, since each dialog
        // registers this activity as its listener.
        switch (view.getId()) {
            case R.id.tvPictureEdit:
                if (listShow.size() == 0) {
                    return;
                }
                // The same button toggles edit mode: a second press while editing resets all
                // selection state through cancelEdit.
                if (isEdit) {
                    cancelEdit();
                    return;
                }
                isEdit = true;
                fileAdapter.selectMode = true;
                fileAdapter.notifyDataSetChanged();
                mDataBinding.editView.setText(R.string.cancel_edit);
                mDataBinding.deleteLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ivDialogShuXingClose:
                myShuXingDialog.dismiss();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.rlDialogDeleteRight:
                myDeleteDialog.dismiss();
                deletePicture();
                break;
            // The delete confirmation opens only when at least one item is ticked.
            case R.id.llPictureDelete:
                if (listPath.size() == 0) {
                    return;
                }
                myDeleteDialog.show();
                break;
            case R.id.tvDialogRenameCancel:
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialogRenameRight:
                // On Android 11 and later, renaming needs all-files access; without it the
                // settings screen opens with request code 100 and onActivityResult retries the
                // rename once the user returns.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 100);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, 100);
                        }
                        return;
                    }
                }
                renamePicture();
                break;
            case R.id.tvDialogMoreRename:
                myMoreDialog.dismiss();
                // The name field is cleared each time so a previous entry is not reused.
                dialogRename.setText("");
                myRenameDialog.show();
                break;
            case R.id.tvDialogMoreCancel:
                myMoreDialog.dismiss();
                break;
            case R.id.tvDialogMoreAttribute:
                myMoreDialog.dismiss();
                // Shows the selected path and its size; the third attribute row is hidden when the
                // dialog is built.
                shuxing1.setText("  " + selPath);
                shuxing2.setText("  " + FileUtils.getSize(selPath));
                myShuXingDialog.show();
                break;
        }
    }

    /**
     * Looks up the content Uri recorded for a file path among the adapter's items; when several
     * items share the path, the last match is used.
     */
    private Uri getUri(String path) {
        String uString = "";
        for (AudioFileItem audioFileItem : fileAdapter.getValidData()) {
            if (audioFileItem.path.equals(path)) {
                uString = audioFileItem.uri;
            }
        }
        return Uri.parse(uString);
    }

    /**
     * Leaves edit mode by clearing the selection list, every item's selected flag and the
     * adapter's select mode, then restores the button text and hides the delete bar.
     */
    private void cancelEdit() {
        listPath.clear();
        isEdit = false;
        fileAdapter.selectMode = false;
        for (AudioFileItem audioFileItem : fileAdapter.getValidData()) {
            audioFileItem.selected = false;
        }
        fileAdapter.notifyDataSetChanged();
        mDataBinding.editView.setText(R.string.edit);
        mDataBinding.deleteLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        getPermission();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        if (isEdit) {
            if (fileAdapter.getItem(position).selected) {
                fileAdapter.getItem(position).selected = false;
                listPath.remove(fileAdapter.getItem(position).path);
            } else {
                fileAdapter.getItem(position).selected = true;
                listPath.add(fileAdapter.getItem(position).path);
            }
            fileAdapter.notifyItemChanged(position);
        } else {
            selPath = fileAdapter.getItem(position).path;
            switch (view.getId()) {
                case R.id.ivMyFileItemMore:
                    myMoreDialog.show();
                    break;
                case R.id.llMyFileItemLook:
                    // The preview screen reads the path from a static field, so it must be set
                    // before the activity starts.
                    PreviewImgActivity.imgPath = selPath;
                    startActivity(PreviewImgActivity.class);
                    break;
            }
        }
    }

    /**
     * Builds the bottom action sheet with rename, attribute and cancel entries.
     */
    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(view);
        myMoreDialog.setCancelable(true);
        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 90% of the screen width, for example 972 px on a 1080 px display, and sits
        // 50 px above the bottom edge because of the bottom gravity.
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.y = 50;
        window.setAttributes(lp);
        TextView rename = view.findViewById(R.id.tvDialogMoreRename);
        TextView shuxing = view.findViewById(R.id.tvDialogMoreAttribute);
        TextView cancel = view.findViewById(R.id.tvDialogMoreCancel);
        rename.setOnClickListener(this);
        shuxing.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }


    private void renamePicture() {
        // Requires a non-empty name; otherwise a toast is shown and the rename dialog stays open.
        String newName = dialogRename.getText().toString();
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.showShort(R.string.please_input_file_name);
            return;
        }

        myRenameDialog.dismiss();

        showDialog(getString(R.string.rename_ing));

        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // Keeps the original extension from the last dot onward, so renaming "x.tar.gz" to
                // "y" gives "y.gz".
                String houzhui = selPath.substring(selPath.lastIndexOf("."));
                FileUtils.rename(selPath, newName + houzhui);
                // The emitted path is the file's directory joined with the new name, and it is the
                // path registered with the media index on the main thread.
                emitter.onNext(FileUtils.getDirName(selPath) + newName + houzhui);
            }

            @Override
            public void accept(String s) {
                refreshData(s);
                // The progress dialog stays up for 2 seconds before the activity closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        finish();
                    }
                }, 2000);
            }
        });

    }


    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO").reqPermissionDesc(getString(R.string.get_storage_permission2)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                getData();
            }

            @Override
            public void onDenied(boolean isAlwaysDenied) {
                mDataBinding.listView.setVisibility(View.GONE);
                mDataBinding.noDataView.setVisibility(View.GONE);
            }
        }).request();
    }

    /**
     * Registers a renamed file with the media index by inserting a row with its absolute path, a
     * type guessed from the name and the current time in milliseconds as the date, then broadcasts
     * a scan request for it.
     */
    private void refreshData(String path) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DATA, new File(path).getAbsolutePath());
        // The type follows the file's extension.
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + "");
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        getContentResolver().insert(uri, contentValues);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        intent.setData(Uri.parse("file://" + new File(path).getAbsolutePath()));
        sendBroadcast(intent);
    }

    /**
     * Builds the rename sheet and keeps the text field, which renamePicture reads.
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(view);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.y = 50;
        window.setAttributes(lp);
        TextView right = view.findViewById(R.id.tvDialogRenameRight);
        TextView cancel = view.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = view.findViewById(R.id.etDialogRenameText);
        right.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }



    /**
     * Builds the attribute sheet; its first two text rows are filled on demand with path and size.
     */
    private void shuXingDialog() {
        myShuXingDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuxing, null);
        myShuXingDialog.setContentView(view);
        myShuXingDialog.setCancelable(true);
        Window window = myShuXingDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.y = 50;
        window.setAttributes(lp);
        ImageView close = view.findViewById(R.id.ivDialogShuXingClose);
        close.setOnClickListener(this);
        shuxing1 = view.findViewById(R.id.tvDialogShuXingText1);
        shuxing2 = view.findViewById(R.id.tvDialogShuXingText2);
        shuxing3 = view.findViewById(R.id.tvDialogShuXingText3);
        LinearLayout hide = view.findViewById(R.id.llDialogShuXing3);
        hide.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the all-files access screen opened from the rename button, is handled;
        // the rename proceeds only if access was granted.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    renamePicture();
                } else {
                    ToastUtils.showShort(R.string.no_permission);
                }
            }
        }
    }
    /**
     * Reloads the image list. The load runs in the background, and the items are built and bound
     * on the callback.
     */
    private void getData() {
        listShow.clear();
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {
            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                // 1 selects images
                emitter.onNext(MediaLoader2.loadMedia(mContext, 1));
            }

            @Override
            public void accept(List<SelectMediaEntity> imageEntities) {
                if (imageEntities.size() > 0) {
                    for (SelectMediaEntity imageEntity : imageEntities) {
                        // Each entry keeps the media name, path and content Uri, a formatted size
                        // and the file's last-modified time as a year-month-day string, and starts
                        // unselected.
                        AudioFileItem audioFileItem = new AudioFileItem(imageEntity.getMediaName(), imageEntity.getPath(), imageEntity.getUri(), FileSizeUtils.formatSize(imageEntity.getSize(), 3), DateFormatUtil.format(FileUtils.getLastModified(imageEntity.getPath()), "yyyy年MM月dd日"), false);
                        listShow.add(audioFileItem);
                    }
                }
                // The list view and the empty view are switched so exactly one of them is visible.
                if (listShow.size() > 0) {
                    fileAdapter.setList(listShow);
                    mDataBinding.listView.setVisibility(View.VISIBLE);
                    mDataBinding.noDataView.setVisibility(View.GONE);
                } else {
                    mDataBinding.listView.setVisibility(View.GONE);
                    mDataBinding.noDataView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the delete confirmation sheet; its confirm area triggers deletePicture.
     */
    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(view);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (dm.widthPixels * 0.9);
        lp.y = 50;
        window.setAttributes(lp);
        RelativeLayout right = view.findViewById(R.id.rlDialogDeleteRight);
        TextView cancel = view.findViewById(R.id.tvDialogDeleteCancel);
        right.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Deletes every ticked file through the content resolver in the background, resolving each
     * path to its stored Uri with getUri, then closes the activity after 1 second with a success
     * toast.
     */
    private void deletePicture() {
        showDialog(getString(R.string.delete_ing));

        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                for (int i = 0; i < listPath.size(); i++) {
                    mContext.getContentResolver().delete(getUri(listPath.get(i)), null,null);
                }
                emitter.onNext("");
            }

            @Override
            public void accept(String s) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtils.showShort(R.string.delete_success);
                        finish();
                    }
                }, 1000);

            }
        });
    }
}
