/*
 * Shows the device's videos in a list and lets the user preview, rename, inspect or delete them.
 * initData asks for storage permission, and on grant getData loads media through MediaLoader2 in
 * the background and fills listShow and the adapter. initView creates the adapter and four
 * dialogs. Their buttons, like the edit and delete views, register this activity as click
 * listener, so onClickCallback routes every tap by view id. State is shared through fields: isEdit
 * and listPath drive multi-select deletion, while selPath holds the item that the rename and
 * attribute dialogs act on. Delete and rename run in the background, then a delayed Handler task
 * closes the progress dialog and reloads the list.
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
import flc.ast.activity.preview.PreviewVideoActivity;
import flc.ast.adapter.MyFileAdapter;
import flc.ast.databinding.ActivityVideoBinding;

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
import stark.common.basic.utils.TimeUtil;

/**
 * Also acts as the click and item-click listener for its views, adapter and dialogs, so the
 * handlers below serve every control.
 */
public class VideoActivity extends BaseAc<ActivityVideoBinding> {

    /**
     * selectMode and fileType are set on this adapter directly as fields, not through a method.
     */
    private MyFileAdapter fileAdapter;

    /**
     * Rebuilt on each getData call. The edit button checks its size, so edit mode cannot start
     * while it is empty.
     */
    private List<AudioFileItem> listShow = new ArrayList<>();

    private Dialog myDeleteDialog;
    /**
     * When true, item taps toggle selection instead of setting selPath and opening preview or the
     * more dialog.
     */
    private boolean isEdit = false;

    /**
     * Paths picked in edit mode: added on select, removed on deselect, so tapping a row twice
     * leaves it out. deleteVideo walks this list, and cancelEdit empties it.
     */
    private List<String> listPath = new ArrayList<>();

    private Dialog myMoreDialog;
    private EditText dialogRename;
    private Dialog myRenameDialog;
    private Dialog myShuXingDialog;
    private TextView shuxing1, shuxing2, shuxing3;
    /**
     * Path of the last item tapped outside edit mode. The rename and attribute actions read it
     * after the more dialog closes.
     */
    private String selPath = "";

    /**
     * Resets edit mode. Both the selected-path list and each item's selected flag are cleared so
     * they stay in step for the next edit session.
     */
    private void cancelEdit() {
        listPath.clear();
        isEdit = false;
        fileAdapter.selectMode = false;
        for (AudioFileItem item : fileAdapter.getValidData()) {
            item.selected = false;
        }
        fileAdapter.notifyDataSetChanged();
        mDataBinding.editView.setText(R.string.edit);
        mDataBinding.deleteLayout.setVisibility(View.GONE);
    }

    /**
     * Scans the adapter's current data for an item with this path and parses its stored uri
     * string. If several items share the path, the last one wins.
     */
    private Uri getUri(String path){
        String uri = "";
        for (AudioFileItem item : fileAdapter.getValidData()) {
            if (item.path.equals(path)){
                uri = item.uri;
            }
        }
        return Uri.parse(uri);
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this,mDataBinding.container);
        mDataBinding.backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.editView.setOnClickListener(this);
        mDataBinding.deleteLayout.setOnClickListener(this);

        mDataBinding.listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
        fileAdapter = new MyFileAdapter();

        mDataBinding.listView.setAdapter(fileAdapter);
        fileAdapter.addChildClickViewIds(R.id.llMyFileItemLook, R.id.ivMyFileItemMore);
        fileAdapter.setOnItemClickListener(this);
        fileAdapter.setOnItemChildClickListener(this);
        fileAdapter.fileType = 1;

        moreDialog();
        renameDialog();
        shuXingDialog();
        deleteDialog();
    }

    @Override
    public void onClickCallback(View v) {
        // One handler for the edit and delete views and for every dialog button, since each of
        // them registers this activity as listener.
        switch (v.getId()) {
            case R.id.tvVideoEdit:
                // With no videos loaded, the edit toggle does nothing.
                if (listShow.size() == 0) {
                    return;
                }
                if (isEdit) {
                    cancelEdit();
                } else {
                    isEdit = true;
                    fileAdapter.selectMode = true;
                    fileAdapter.notifyDataSetChanged();
                    mDataBinding.editView.setText(R.string.cancel_edit);
                    mDataBinding.deleteLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.llVideoDelete:
                // The confirm dialog opens only when at least one item is selected.
                if (listPath.size() == 0) {
                    return;
                }
                myDeleteDialog.show();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.rlDialogDeleteRight:
                myDeleteDialog.dismiss();
                // The confirm dialog closes first, and deleteVideo then shows its own progress
                // dialog.
                deleteVideo();
                break;
            case R.id.tvDialogMoreRename:
                myMoreDialog.dismiss();
                // Clears the field so the last typed name is not offered again.
                dialogRename.setText("");
                myRenameDialog.show();
                break;
            case R.id.tvDialogMoreAttribute:
                myMoreDialog.dismiss();
                // Fills the three rows with path, size and duration, all read from selPath.
                // TimeUtil.getMmss formats the duration.
                shuxing1.setText("  " + selPath);
                shuxing2.setText("  " + FileUtils.getSize(selPath));
                shuxing3.setText("  " + TimeUtil.getMmss(FileUtils.getDuration(selPath)));
                myShuXingDialog.show();
                break;
            case R.id.tvDialogMoreCancel:
                myMoreDialog.dismiss();
                break;
            case R.id.tvDialogRenameCancel:
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialogRenameRight:
                // Renaming needs all-files access on Android 11 and later
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    try {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Request code 100 is matched in onActivityResult, which retries the
                        // rename once the user comes back.
                        startActivityForResult(intent, 100);
                    } catch (Exception e) {
                        // Fallback if the per-package settings screen cannot be opened: it opens
                        // the general all-files-access screen instead.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivityForResult(intent, 100);
                    }
                } else {
                    renameVideo();
                }
                break;
            case R.id.ivDialogShuXingClose:
                myShuXingDialog.dismiss();
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In edit mode a tap flips the item's selected flag and keeps listPath in step with it.
        if (isEdit) {
            if (fileAdapter.getItem(position).selected) {
                fileAdapter.getItem(position).selected = false;
                // Removes by value, so the first equal path string is dropped.
                listPath.remove(fileAdapter.getItem(position).path);
            } else {
                fileAdapter.getItem(position).selected = true;
                listPath.add(fileAdapter.getItem(position).path);
            }
            // Only this row is rebound, not the whole list.
            fileAdapter.notifyItemChanged(position);
        } else {
            selPath = fileAdapter.getItem(position).path;
            // Acts only on the two child ids registered in initView. Any other view id just
            // updates selPath.
            switch (view.getId()) {
                case R.id.llMyFileItemLook:
                    PreviewVideoActivity.videoPlayUrl = selPath;
                    startActivity(PreviewVideoActivity.class);
                    break;
                case R.id.ivMyFileItemMore:
                    myMoreDialog.show();
                    break;
            }
        }
    }

    private void deleteDialog() {
        // The four dialog builders share one setup: bottom gravity, width 90% of the screen and a
        // 50 px offset. For example, a 1080 px wide screen gives a 972 px dialog.
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(v);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        RelativeLayout rlRight = v.findViewById(R.id.rlDialogDeleteRight);
        TextView tvCancel = v.findViewById(R.id.tvDialogDeleteCancel);
        rlRight.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void deleteVideo() {
        showDialog(getString(R.string.delete_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // Deletes each selected path through the content uri taken from the adapter data.
                // listPath is left as is here, and DeleteFinishTask clears it later through
                // cancelEdit.
                for (int i = 0; i < listPath.size(); i++) {
                    mContext.getContentResolver().delete(getUri(listPath.get(i)), null, null);
                }
                // The emitted value is ignored. It only triggers accept.
                emitter.onNext("");
            }

            @Override
            public void accept(String path) {
                // A Handler built with no arguments binds to the current thread's looper. It waits
                // 1000 ms before DeleteFinishTask closes the progress dialog, leaves edit mode and
                // reloads.
                new Handler().postDelayed(new DeleteFinishTask(), 1000);
            }
        });
    }

    private void getData() {
        // Cleared at once, before the background load, and refilled in accept.
        listShow.clear();
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {
            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                emitter.onNext(MediaLoader2.loadMedia(mContext, 2));
            }

            @Override
            public void accept(List<SelectMediaEntity> selectMediaEntities) {
                if (selectMediaEntities.size() > 0) {
                    for (SelectMediaEntity selectMediaEntity : selectMediaEntities) {
                        // Each media entity becomes an unselected AudioFileItem. Its date is the
                        // file's last-modified time, formatted with a year, month and day pattern.
                        AudioFileItem item = new AudioFileItem(selectMediaEntity.getMediaName(),
                                selectMediaEntity.getPath(), selectMediaEntity.getUri(),
                                FileSizeUtils.formatSize(selectMediaEntity.getSize(), 3),
                                DateFormatUtil.format(FileUtils.getLastModified(selectMediaEntity.getPath()), "yyyy年MM月dd日"),
                                false);
                        listShow.add(item);
                    }
                }
                // When nothing loads, setList is skipped, so the adapter keeps its earlier rows,
                // but the list is hidden and the empty view is shown.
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

    private void getPermission() {
        // Loading starts only from onGranted, so the list stays empty until permission is granted.
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_storage_permission3))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        getData();
                    }

                    @Override
                    public void onDenied(boolean isAlwaysDenied) {
                        // On denial, both the list and the empty view are hidden.
                        mDataBinding.listView.setVisibility(View.GONE);
                        mDataBinding.noDataView.setVisibility(View.GONE);
                    }
                })
                .request();
    }

    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(v);
        myMoreDialog.setCancelable(true);
        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        TextView rename = v.findViewById(R.id.tvDialogMoreRename);
        TextView attribute = v.findViewById(R.id.tvDialogMoreAttribute);
        TextView cancel = v.findViewById(R.id.tvDialogMoreCancel);
        rename.setOnClickListener(this);
        attribute.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void refreshData(String newPath){
        // Registers the renamed file with MediaStore. It inserts a video row holding the absolute
        // path, a MIME type guessed from the name and the current time as DATE_TAKEN, then sends a
        // media-scanner broadcast for its file uri.
        ContentValues values = new ContentValues();
        File file = new File(newPath);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        // URLConnection.guessContentTypeFromName maps by the file extension and returns null for
        // one it does not know.
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(newPath));
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + "");
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(newPath).getAbsolutePath())));
    }

    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(v);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        TextView tvRight = v.findViewById(R.id.tvDialogRenameRight);
        TextView tvCancel = v.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = v.findViewById(R.id.etDialogRenameText);
        tvRight.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    private void renameVideo(){
        // An empty name shows a toast and returns while the rename dialog is still open. The typed
        // text is also kept for the retry after the permission screen.
        final String name = dialogRename.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_file_name);
            return;
        }
        myRenameDialog.dismiss();
        showDialog(getString(R.string.rename_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The extension keeps its dot. For example, selPath "/sdcard/v/clip.mp4" with name
                // "trip" gives ext ".mp4" and the new file name "trip.mp4".
                String ext = selPath.substring(selPath.lastIndexOf("."));
                FileUtils.rename(selPath, name+ext);
                // The new path is getDirName(selPath) joined directly with name and ext, and
                // accept passes it to refreshData.
                String newPath = FileUtils.getDirName(selPath) + name + ext;
                emitter.onNext(newPath);
            }

            @Override
            public void accept(String path) {
                refreshData(path);
                // The media store is updated first. After a 2000 ms wait, RenameFinishTask closes
                // the progress dialog and reloads the list.
                new Handler().postDelayed(new RenameFinishTask(),2000);
            }
        });
    }

    private void shuXingDialog() {
        myShuXingDialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuxing, null);
        myShuXingDialog.setContentView(v);
        myShuXingDialog.setCancelable(true);
        Window window = myShuXingDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = (int) (d.widthPixels * 0.9);
        params.y = 50;
        window.setAttributes(params);

        ImageView close = v.findViewById(R.id.ivDialogShuXingClose);
        close.setOnClickListener(this);
        shuxing1 = v.findViewById(R.id.tvDialogShuXingText1);
        shuxing2 = v.findViewById(R.id.tvDialogShuXingText2);
        shuxing3 = v.findViewById(R.id.tvDialogShuXingText3);
        LinearLayout llShuXing3 = v.findViewById(R.id.llDialogShuXing3);
        // The third row shows the duration, so it is made visible for videos.
        llShuXing3.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // Every load goes through the permission request. getData is only called from its granted
        // callback or from the finish tasks.
        getPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 100 on Android 11 and later. If access was granted, it retries
        // the rename with the text still in dialogRename.
        if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                renameVideo();
            } else {
                ToastUtils.showShort(R.string.no_permission);
            }
        }
    }

    @Override
    public int onCreate() {
        // Supplies the layout resource id that the base class inflates.
        return R.layout.activity_video;
    }

    /**
     * Ends a delete: closes the progress dialog, leaves edit mode and reloads the list.
     */
    private final class DeleteFinishTask implements Runnable {
        @Override
        public void run() {
            // cancelEdit also clears listPath and the selected flags once the files are gone.
            dismissDialog();
            cancelEdit();
            getData();
        }
    }

    /**
     * Ends a rename: closes the progress dialog and reloads the list.
     */
    private final class RenameFinishTask implements Runnable {
        @Override
        public void run() {
            dismissDialog();
            getData();
        }
    }
}
