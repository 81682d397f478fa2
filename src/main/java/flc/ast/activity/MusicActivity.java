/*
 * Lists the device's audio files and lets the user play, rename, inspect or batch-delete them.
 * Once the audio permission is granted, getData loads AudioBean entries in the background through
 * MediaLoader, turns them into AudioFileItem rows and hands them to MyFileAdapter. Four bottom
 * dialogs are built once in initView and share onClickCallback as their click handler. A tap
 * outside edit mode stores the row's path in selPath, which the rename and attribute actions later
 * read. In edit mode, taps collect paths in listPath, and the delete action removes each one
 * through the content resolver before reloading the list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huahai.dada.R;

import util.DateFormatUtil;
import util.FileSizeUtils;
import util.FileUtils;

import flc.ast.BaseAc;
import flc.ast.adapter.MyFileAdapter;
import flc.ast.databinding.ActivityMusicBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import bean.AudioFileItem;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;

public class MusicActivity extends BaseAc<ActivityMusicBinding> {

    /**
     * These dialogs are created once in initView and only shown and dismissed after that, so they
     * must exist before any click can reach onClickCallback.
     */
    private Dialog myMoreDialog;
    private Dialog myShuXingDialog;
    private Dialog myRenameDialog;
    private Dialog myDeleteDialog;

    /**
     * Text views inside the shuXing dialog; onClickCallback refills them from selPath every time
     * that dialog is opened.
     */
    private TextView shuxing1;
    private TextView shuxing2;
    private TextView shuxing3;

    /**
     * Input of the rename dialog; it is cleared whenever the rename dialog is opened from the more
     * dialog, and renameMusic reads it.
     */
    private EditText dialogRename;

    private MyFileAdapter fileAdapter;
    /**
     * getData clears and refills this list, and this same instance is passed to the adapter's
     * setList.
     */
    private List<AudioFileItem> listShow = new ArrayList<>();
    /**
     * Decides whether a row tap toggles selection or acts on the file.
     */
    private boolean isEdit = false;
    /**
     * Paths of the rows selected in edit mode. A path is added when its row becomes selected and
     * removed when it is deselected, so the list stays in step with the items' selected flags;
     * cancelEdit empties it.
     */
    private List<String> listPath = new ArrayList<>();
    /**
     * Path of the row last tapped outside edit mode; the rename and attribute actions work on it.
     */
    private String selPath = "";//重命名

    @Override
    public int onCreate() {
        return R.layout.activity_music;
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

        // The activity is the click listener here, so these taps end up in onClickCallback
        // together with the dialog buttons.
        mDataBinding.editView.setOnClickListener(this);
        mDataBinding.deleteLayout.setOnClickListener(this);

        mDataBinding.listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fileAdapter = new MyFileAdapter();
        mDataBinding.listView.setAdapter(fileAdapter);
        // Taps on the look area and the more icon arrive with that child view's id, which
        // onItemClickCallback switches on.
        fileAdapter.addChildClickViewIds(R.id.llMyFileItemLook, R.id.ivMyFileItemMore);
        fileAdapter.setOnItemClickListener(this);
        fileAdapter.setOnItemChildClickListener(this);
        fileAdapter.fileType = 2;

        // Each builder stores its dialog in a field and registers this activity for that dialog's
        // buttons.
        moreDialog();
        renameDialog();
        shuXingDialog();
        deleteDialog();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivDialogShuXingClose:
                myShuXingDialog.dismiss();
                break;
            case R.id.llMusicDelete:
                // The delete button does nothing while no row is selected.
                if (listPath.size() == 0) {
                    return;
                }
                myDeleteDialog.show();
                break;
            case R.id.rlDialogDeleteRight:
                myDeleteDialog.dismiss();
                // The confirm dialog is closed first, so only the progress dialog shown by
                // deleteMusic remains on screen.
                deleteMusic();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogMoreAttribute:
                myMoreDialog.dismiss();
                // The shown values always reflect the current selPath; the duration comes from
                // FileUtils.getDuration and is formatted with TimeUtil.getMmss.
                shuxing1.setText("  " + selPath);
                shuxing2.setText("  " + FileUtils.getFileName(selPath));
                shuxing3.setText("  " + TimeUtil.getMmss(FileUtils.getDuration(selPath)));
                myShuXingDialog.show();
                break;
            case R.id.tvDialogMoreCancel:
                myMoreDialog.dismiss();
                break;
            case R.id.tvDialogMoreRename:
                myMoreDialog.dismiss();
                // Clearing the field keeps a name typed for an earlier file from being reused.
                dialogRename.setText("");
                myRenameDialog.show();
                break;
            case R.id.tvDialogRenameCancel:
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialogRenameRight:
                // On Android 11 and later, renaming first needs all-files access. Without it, the
                // user is sent to the settings screen with request code 100, and onActivityResult
                // retries the rename. The app-specific settings intent is tried first; if starting
                // it throws, the general all-files access page is opened instead. The rename
                // dialog stays open meanwhile.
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
                    } else {
                        renameMusic();
                    }
                } else {
                    renameMusic();
                }
                break;
            case R.id.tvMusicEdit:
                // Edit mode cannot be entered while the list is empty.
                if (listShow.size() == 0) {
                    return;
                }
                if (isEdit) {
                    cancelEdit();
                } else {
                    isEdit = true;
                    // Switching the adapter into select mode needs a full refresh, because every
                    // row redraws its selection state.
                    fileAdapter.selectMode = true;
                    fileAdapter.notifyDataSetChanged();
                    mDataBinding.editView.setText(R.string.cancel_edit);
                    mDataBinding.deleteLayout.setVisibility(View.VISIBLE);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In edit mode, a tap anywhere on a row, child views included, flips that row's flag and
        // mirrors it in listPath. Tapping the same row twice adds its path and then removes it
        // again. Only that row is redrawn.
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
            // The path is stored before the switch, so the more dialog's later actions act on this
            // row.
            selPath = fileAdapter.getItem(position).path;
            switch (view.getId()) {
                case R.id.ivMyFileItemMore:
                    myMoreDialog.show();
                    break;
                case R.id.llMyFileItemLook:
                    Uri uri = Uri.parse(fileAdapter.getItem(position).uri);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setDataAndType(uri, "audio/*");
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Builds the delete confirmation as a bottom dialog 90% of the screen width, lifted 50px from
     * the bottom edge. On a 1080px-wide screen, for example, it is 972px wide. The same layout is
     * used by the other three dialog builders.
     */
    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * 0.90);
        lp.y = 50;
        window.setAttributes(lp);
        RelativeLayout right = inflate.findViewById(R.id.rlDialogDeleteRight);
        TextView cancel = inflate.findViewById(R.id.tvDialogDeleteCancel);
        right.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Shows a progress dialog, then deletes each selected file on a background thread, resolving
     * each path to its content uri with getUri.
     */
    private void deleteMusic() {
        showDialog(getString(R.string.delete_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                for (int i = 0; i < listPath.size(); i++) {
                    mContext.getContentResolver().delete(getUri(listPath.get(i)), null, null);
                }
                // The emitted value is only a completion signal; accept ignores it.
                emitter.onNext("");
            }

            @Override
            public void accept(String s) {
                // The reload waits one second after the deletes finish. Only then is edit mode left
                // and the progress dialog dismissed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        cancelEdit();
                        getData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Clears listShow first, loads audio in the background, then builds the rows on the callback.
     * Each row gets its size formatted by FileSizeUtils with 3 as the second argument, a
     * year-month-day date from the file's last-modified time, and starts unselected.
     */
    private void getData() {
        listShow.clear();
        RxUtil.create(new RxUtil.Callback<List<AudioBean>>() {
            @Override
            public void doBackground(ObservableEmitter<List<AudioBean>> emitter) {
                emitter.onNext(MediaLoader.loadAudio());
            }

            @Override
            public void accept(List<AudioBean> audioBeans) {
                for (AudioBean audioBean : audioBeans) {
                    listShow.add(new AudioFileItem(audioBean.getName(), audioBean.getPath(), audioBean.getUri(), FileSizeUtils.formatSize(audioBean.getSize(), 3), DateFormatUtil.format(FileUtils.getLastModified(audioBean.getPath()), "yyyy年MM月dd日"), false));
                }
                // When nothing is found, setList is not called, so the adapter keeps its previous
                // rows and the no-data view is shown instead of the list.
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
     * Asks for the custom audio permission through StkPermissionHelper, showing the storage
     * description text. If it is granted, the data loads; if it is denied, both the list and the
     * no-data view are hidden.
     */
    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_AUDIO").reqPermissionDesc(getString(R.string.get_storage_permission)).callback(new StkPermissionHelper.ACallback() {
            @Override
            public void onGranted() {
                getData();
            }

            @Override
            public void onDenied(boolean doNotAskAgainSelected) {
                mDataBinding.listView.setVisibility(View.GONE);
                mDataBinding.noDataView.setVisibility(View.GONE);
            }
        }).request();
    }

    @Override
    public void initData() {
        // The list is only ever loaded through the permission request.
        getPermission();
    }

    /**
     * Builds the per-file action dialog (rename, attribute, cancel) with the same bottom layout as
     * the other dialogs.
     */
    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(inflate);
        myMoreDialog.setCancelable(true);
        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * 0.90);
        lp.y = 50;
        window.setAttributes(lp);
        TextView rename = inflate.findViewById(R.id.tvDialogMoreRename);
        TextView attribute = inflate.findViewById(R.id.tvDialogMoreAttribute);
        TextView cancel = inflate.findViewById(R.id.tvDialogMoreCancel);
        rename.setOnClickListener(this);
        attribute.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    private void refreshData(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, new File(path).getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + "");
        getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(path).getAbsolutePath())));
    }

    /**
     * Builds the rename dialog and keeps its input field in dialogRename for renameMusic.
     */
    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(inflate);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * 0.90);
        lp.y = 50;
        window.setAttributes(lp);
        TextView right = inflate.findViewById(R.id.tvDialogRenameRight);
        TextView cancel = inflate.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = inflate.findViewById(R.id.etDialogRenameText);
        right.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 100 is the all-files access screen opened from the rename confirmation. On
            // return, the rename runs only if access is now held; otherwise a toast is shown.
            // Below Android 11, nothing happens for this code.
            case 100:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        renameMusic();
                    } else {
                        ToastUtils.showShort(R.string.no_permission);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * An empty name shows a toast and leaves the rename dialog open. Otherwise the original
     * extension is kept: with selPath "/music/a.mp3" and the name "b", ext is ".mp3", the file is
     * renamed to "b.mp3", and the emitted path is the old directory plus "b.mp3".
     */
    private void renameMusic() {
        String name = dialogRename.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_file_name);
            return;
        }
        myRenameDialog.dismiss();
        showDialog(getString(R.string.rename_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                String ext = selPath.substring(selPath.lastIndexOf("."));
                FileUtils.rename(selPath, name + ext);
                // The new full path is built from the old path's directory and the new name,
                // because refreshData needs the location after the rename.
                emitter.onNext(FileUtils.getDirName(selPath) + name + ext);
            }

            @Override
            public void accept(String s) {
                // The new path is registered with MediaStore before the delayed reload. The
                // progress dialog is dismissed and the list reloaded two seconds later.
                refreshData(s);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        getData();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Builds the attribute dialog, keeps its three text views for onClickCallback and makes its
     * third row visible.
     */
    private void shuXingDialog() {
        myShuXingDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuxing, null);
        myShuXingDialog.setContentView(inflate);
        myShuXingDialog.setCancelable(true);
        Window window = myShuXingDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (metrics.widthPixels * 0.90);
        lp.y = 50;
        window.setAttributes(lp);
        ImageView close = inflate.findViewById(R.id.ivDialogShuXingClose);
        close.setOnClickListener(this);
        shuxing1 = inflate.findViewById(R.id.tvDialogShuXingText1);
        shuxing2 = inflate.findViewById(R.id.tvDialogShuXingText2);
        shuxing3 = inflate.findViewById(R.id.tvDialogShuXingText3);
        inflate.findViewById(R.id.llDialogShuXing3).setVisibility(View.VISIBLE);
    }

    /**
     * Scans every adapter item and returns the uri of the last one whose path equals the argument.
     * With no match, the string keeps its initial empty value before parsing.
     */
    private Uri getUri(String path) {
        String uri = "";
        for (AudioFileItem item : fileAdapter.getValidData()) {
            if (item.path.equals(path)) {
                uri = item.uri;
            }
        }
        return Uri.parse(uri);
    }

    /**
     * Leaves edit mode: it clears listPath and every item's selected flag, so no old selection
     * carries into the next edit session, then restores the edit label and hides the delete bar.
     * Both the edit toggle and the post-delete reload call it.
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
}
