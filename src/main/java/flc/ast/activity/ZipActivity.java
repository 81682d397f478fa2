/*
 * Lists the zip and rar documents found by a media query and lets the user delete several at once,
 * rename one, view one's path and size, or unpack one into an app folder. initView builds the
 * adapter and four reusable dialogs. initData then asks for storage access, and the list loads
 * only once access is granted. Two pieces of state link the flows: selPath is set by a tap in
 * normal mode and used by rename, attributes and unpacking, while listPath is filled by taps in
 * edit mode and consumed by deleteZip. Slow file work runs through RxUtil callbacks, with
 * doBackground producing the value that accept receives.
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

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huahai.dada.R;

import util.AppDirUtils;
import util.DateFormatUtil;
import util.FileSizeUtils;
import util.FileUtils;

import flc.ast.BaseAc;
import flc.ast.adapter.MyFileAdapter;
import flc.ast.databinding.ActivityZipBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import bean.AudioFileItem;
import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

public class ZipActivity extends BaseAc<ActivityZipBinding> {

    /**
     * Name input of the rename dialog; it is cleared each time the dialog opens and read by
     * renameZip, including when renameZip is retried from onActivityResult.
     */
    private EditText dialogRename;
    private Dialog myDeleteDialog;
    private MyFileAdapter fileAdapter;
    private Dialog myMoreDialog;
    private Dialog myShuXingDialog;
    private Dialog myRenameDialog;
    /**
     * shuxing1 shows the path and shuxing2 shows the size; shuxing3 is looked up, but its row is
     * hidden and it is never filled.
     */
    private TextView shuxing1;
    private TextView shuxing2;
    private TextView shuxing3;
    /**
     * Items from the latest query; getData clears it before querying and refills it in accept,
     * then hands it to the adapter.
     */
    private List<AudioFileItem> listShow = new ArrayList<>();
    /**
     * When true, item taps toggle selection instead of opening the file actions.
     */
    private boolean isEdit = false;
    /**
     * Paths selected in edit mode, added and removed as rows toggle; deleteZip deletes each of
     * them and cancelEdit empties the list.
     */
    private List<String> listPath = new ArrayList<>();
    /**
     * Set by the last tap in normal mode and empty until then.
     */
    private String selPath = "";  //选中文件路径

    /**
     * Returns from the all-files-access settings screen opened with request code 100. The rename
     * is retried only if access was granted. The rename dialog was left open, so its text still
     * holds the new name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // Below Android R a result with code 100 does nothing here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    renameZip();
                } else {
                    ToastUtils.showShort(R.string.no_permission);
                }
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_zip;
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

        mDataBinding.listView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        fileAdapter = new MyFileAdapter();
        mDataBinding.listView.setAdapter(fileAdapter);
        // onItemClickCallback branches on these two child ids to pick between the more dialog and
        // unpacking.
        fileAdapter.addChildClickViewIds(R.id.llMyFileItemLook, R.id.ivMyFileItemMore);
        fileAdapter.setOnItemClickListener(this);
        fileAdapter.setOnItemChildClickListener(this);
        fileAdapter.fileType = 4;

        // Each dialog is built once and reused; these calls must run before any click, because
        // onClickCallback dereferences the dialog fields without null checks.
        moreDialog();
        renameDialog();
        shuXingDialog();
        deleteDialog();
    }

    @Override
    public void initData() {
        // Nothing is loaded until the permission callback reports a grant.
        getPermission();
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.ivDialogShuXingClose) {
            myShuXingDialog.dismiss();
        } else if (id == R.id.llZipDelete) {
            // The delete confirmation opens only when at least one file is selected.
            if (listPath.size() == 0) {
                return;
            }
            myDeleteDialog.show();
        } else if (id == R.id.rlDialogDeleteRight) {
            // The confirm button deletes every path currently in listPath.
            myDeleteDialog.dismiss();
            deleteZip();
        } else if (id == R.id.tvDialogDeleteCancel) {
            myDeleteDialog.dismiss();
        } else if (id == R.id.tvZipEdit) {
            // Edit mode cannot be entered while the list is empty; a second tap on the same button
            // leaves edit mode and clears all selections.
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
        } else if (id == R.id.tvDialogMoreRename) {
            myMoreDialog.dismiss();
            // The previous input is cleared so every rename starts from an empty field.
            dialogRename.setText("");
            myRenameDialog.show();
        } else if (id == R.id.tvDialogMoreAttribute) {
            myMoreDialog.dismiss();
            shuxing1.setText("  " + selPath);
            shuxing2.setText("  " + FileUtils.getSize(selPath));
            myShuXingDialog.show();
        } else if (id == R.id.tvDialogMoreCancel) {
            myMoreDialog.dismiss();
        } else if (id == R.id.tvDialogRenameCancel) {
            myRenameDialog.dismiss();
        } else if (id == R.id.tvDialogRenameRight) {
            // On Android R and above, renaming needs all-files access. Without it, the settings
            // screen opens and this method stops, and onActivityResult resumes the rename. If the
            // package-specific screen cannot start, the general settings screen is opened instead.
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
            // Reached below Android R, or when all-files access is already held.
            renameZip();
        }
    }

    /**
     * Resets both the path list and each item's selected flag so the next edit session starts with
     * nothing chosen; called from the edit toggle and after a deletion.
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

    private void getData() {
        // MIME types passed to MediaLoader.loadDoc; only documents of these two types are listed.
        List<String> types = new ArrayList<>();
        types.add("application/zip");
        types.add("application/rar");
        // Cleared before the query, so items from the previous load are not duplicated when accept
        // appends.
        listShow.clear();
        RxUtil.create(new RxUtil.Callback<List<MediaInfo>>() {
            @Override
            public void doBackground(ObservableEmitter<List<MediaInfo>> emitter) {
                emitter.onNext(MediaLoader.loadDoc(types));
            }

            @Override
            public void accept(List<MediaInfo> list) {
                if (list.size() > 0) {
                    for (MediaInfo mediaInfo : list) {
                        // Each result becomes an unselected item whose size is formatted by
                        // FileSizeUtils and whose date is the file's last-modified time formatted
                        // by DateFormatUtil.
                        listShow.add(new AudioFileItem(mediaInfo.getName(), mediaInfo.getPath(), mediaInfo.getUri(), FileSizeUtils.formatSize(mediaInfo.getSize(), 3), DateFormatUtil.format(FileUtils.getLastModified(mediaInfo.getPath()), "yyyy\u5e74MM\u6708dd\u65e5"), false));
                    }
                }
                // With no results the empty view is shown; setList is not called in that case.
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
        StkPermissionHelper.reqManageExternalStoragePermission()
                .reqPermissionDesc(getString(R.string.get_storage_permission5))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        getData();
                    }

                    @Override
                    public void onDenied(boolean isDenied) {
                        // On denial both the list and the empty view are hidden.
                        mDataBinding.listView.setVisibility(View.GONE);
                        mDataBinding.noDataView.setVisibility(View.GONE);
                    }
                })
                .request();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // In edit mode a tap flips the row's flag and adds or removes its path. remove drops the
        // first equal string, and only that row is redrawn.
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
            // Recorded before branching so the more dialog and unpacking both act on the tapped
            // file.
            selPath = fileAdapter.getItem(position).path;
            int id = view.getId();
            if (id == R.id.ivMyFileItemMore) {
                myMoreDialog.show();
            } else if (id == R.id.llMyFileItemLook) {
                // file name without directory and extension
                String fileName = selPath;
                if (StringUtils.isSpace(fileName)) {
                    fileName = "";
                } else {
                    // Worked example: for "/sdcard/a/b.zip" lastSeparator is 9 and lastPoint is
                    // 11, giving "b". For "/x.d/b" the dot lies before the last separator, so the
                    // whole "b" is kept.
                    int lastPoint = fileName.lastIndexOf('.');
                    int lastSeparator = fileName.lastIndexOf(File.separator);
                    if (lastSeparator == -1) {
                        if (lastPoint != -1) {
                            fileName = fileName.substring(0, lastPoint);
                        }
                    } else if (lastPoint != -1 && lastSeparator <= lastPoint) {
                        fileName = fileName.substring(lastSeparator + 1, lastPoint);
                    } else {
                        fileName = fileName.substring(lastSeparator + 1);
                    }
                }
                // The output folder name is the base name followed by a string-resource suffix.
                decompress(fileName + getString(R.string.decompress_text5));
            }
        }
    }

    /**
     * The dialog is anchored at the bottom at 90% of screen width, and with bottom gravity p.y
     * lifts it 50 pixels above the bottom edge; the other three dialog builders repeat this setup.
     */
    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(inflate);
        myMoreDialog.setCancelable(true);
        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        window.setAttributes(p);

        TextView tvDialogMoreRename = inflate.findViewById(R.id.tvDialogMoreRename);
        TextView tvDialogMoreAttribute = inflate.findViewById(R.id.tvDialogMoreAttribute);
        TextView tvDialogMoreCancel = inflate.findViewById(R.id.tvDialogMoreCancel);

        // All three buttons are handled by id in onClickCallback.
        tvDialogMoreRename.setOnClickListener(this);
        tvDialogMoreAttribute.setOnClickListener(this);
        tvDialogMoreCancel.setOnClickListener(this);
    }

    private void shuXingDialog() {
        myShuXingDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuxing, null);
        myShuXingDialog.setContentView(inflate);
        myShuXingDialog.setCancelable(true);
        Window window = myShuXingDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        window.setAttributes(p);

        ImageView ivDialogShuXingClose = inflate.findViewById(R.id.ivDialogShuXingClose);
        ivDialogShuXingClose.setOnClickListener(this);
        shuxing1 = inflate.findViewById(R.id.tvDialogShuXingText1);
        shuxing2 = inflate.findViewById(R.id.tvDialogShuXingText2);
        shuxing3 = inflate.findViewById(R.id.tvDialogShuXingText3);
        LinearLayout llDialogShuXing3 = inflate.findViewById(R.id.llDialogShuXing3);
        // The third attribute row is hidden, so only path and size appear.
        llDialogShuXing3.setVisibility(View.GONE);
    }

    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(inflate);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        window.setAttributes(p);

        TextView tvDialogRenameRight = inflate.findViewById(R.id.tvDialogRenameRight);
        TextView tvDialogRenameCancel = inflate.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = inflate.findViewById(R.id.etDialogRenameText);
        tvDialogRenameRight.setOnClickListener(this);
        tvDialogRenameCancel.setOnClickListener(this);
    }

    /**
     * Renames selPath to the typed name while keeping the old extension: renaming "/d/a.zip" to
     * "b" asks FileUtils.rename for "b.zip". An empty name only shows a toast and leaves the
     * dialog open.
     */
    private void renameZip() {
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
                // The suffix is taken from the last dot in the full path, dot included.
                String suffix = selPath.substring(selPath.lastIndexOf("."));
                // An empty result tells that the rename failed.
                boolean renamed = FileUtils.rename(selPath, name + suffix);
                emitter.onNext(renamed ? FileUtils.getDirName(selPath) + name + suffix : "");
            }

            @Override
            public void accept(String path) {
                // Only a successful rename is registered with the media store, so the later query
                // can find the new name.
                if (!path.isEmpty()) {
                    refreshData(path);
                }
                // The progress dialog stays for 2 seconds before the result toast. The list then
                // reloads whether or not the rename succeeded.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtils.showShort(getString(path.isEmpty() ? R.string.rename_fail : R.string.rename_success));
                        getData();
                    }
                }, 2000);
            }
        });
    }

    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics d = getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);
        p.y = 50;
        window.setAttributes(p);
        RelativeLayout rlDialogDeleteRight = inflate.findViewById(R.id.rlDialogDeleteRight);
        TextView tvDialogDeleteCancel = inflate.findViewById(R.id.tvDialogDeleteCancel);
        rlDialogDeleteRight.setOnClickListener(this);
        tvDialogDeleteCancel.setOnClickListener(this);
    }

    /**
     * Deletes each selected path in the background and emits an empty string once the loop ends.
     * The loop does not read what FileUtils.delete returns.
     */
    private void deleteZip() {
        showDialog(getString(R.string.delete_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                for (int i = 0; i < listPath.size(); i++) {
                    FileUtils.delete(listPath.get(i));
                }
                emitter.onNext("");
            }

            @Override
            public void accept(String s) {
                // After the delete loop, the progress dialog stays for 1 second before edit mode is
                // left and the list reloads.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        ToastUtils.showShort(getString(R.string.delete_success));
                        // cancelEdit runs before getData, so selection flags and listPath are
                        // cleared before the list is rebuilt from a fresh query.
                        cancelEdit();
                        getData();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Makes a renamed file visible to later media queries. It inserts a row into the external
     * Files table with the absolute path, a MIME type guessed from the extension, and the current
     * time in milliseconds as a string. It then broadcasts a scan request for the file URI.
     */
    private void refreshData(String path) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, new File(path).getAbsolutePath()); //文件路径
        // guessContentTypeFromName returns null when the extension is not recognised, and the
        // value is stored as given.
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path)); //文件类型
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + "");
        getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(path).getAbsolutePath()))); //发送广播通知刷新
    }

    /**
     * Unpacks the selected archive into the myDecompress folder under the app directory, in a
     * subfolder named by the fileName argument.
     */
    private void decompress(String fileName) {
        showDialog(getString(R.string.decompress_ing));
        // The file is resolved on the calling thread before the background work starts, so a later
        // tap that changes selPath does not change the target.
        File file = FileUtils.getFileByPath(selPath);
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                String outPutPath = AppDirUtils.getAppDir() + "/myDecompress/" + fileName;
                try {
                    ZipUtils.unzipFile(file.getPath(), outPutPath);
                    emitter.onNext(outPutPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtils.showShort(getString(R.string.decompress_text1) + e.getMessage() + getString(R.string.decompress_text2));
                        }
                    });
                }
            }

            @Override
            public void accept(String s) {
                dismissDialog();
                // The success toast includes the output folder path received from doBackground.
                ToastUtils.showShort(getString(R.string.decompress_text3) + s + getString(R.string.decompress_text4));
            }
        });
    }
}
