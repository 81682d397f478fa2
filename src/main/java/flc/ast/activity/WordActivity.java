/*
 * Lists the document files on shared storage in a filterable list and lets the user open, rename,
 * inspect or delete them. Once storage access is granted, getData loads documents through RxUtil.
 * It keeps those whose names contain either fragment of the chosen kind and hands the rows to
 * MyFileAdapter. Shared fields tie the steps together: selPath holds the file the more dialog acts
 * on, listPath holds the paths picked in edit mode, and searchKind1 and searchKind2 hold the
 * active filter. Four bottom dialogs are built once in initView and route their buttons into
 * onClickCallback. Rename and delete both end by leaving edit mode and reloading.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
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

import util.DateFormatUtil;
import util.FileSizeUtils;
import util.FileUtils;

import flc.ast.BaseAc;
import flc.ast.adapter.MyFileAdapter;
import flc.ast.adapter.WordKindAdapter;
import flc.ast.databinding.ActivityWordBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import bean.AudioFileItem;
import bean.KindItem;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.media.MediaInfo;
import stark.common.basic.media.MediaLoader;
import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;

/**
 * Clicks on the page, on the dialogs' buttons and on both lists all arrive in this activity, which
 * dispatches on view id in onClickCallback and on adapter in onItemClickCallback.
 */
public class WordActivity extends BaseAc<ActivityWordBinding> {

    /**
     * Created once in initView and only shown or dismissed afterwards, so onClickCallback relies
     * on initView having run.
     */
    private Dialog myMoreDialog;
    private Dialog myRenameDialog;
    private Dialog myShuXingDialog;
    private Dialog myDeleteDialog;
    /**
     * Rename input; its text stays in place while the settings screen is open, so onActivityResult
     * can call renameWord with the name already typed.
     */
    private EditText dialogRename;
    /**
     * Property rows: shuxing1 shows the path and shuxing2 the size, while the row holding shuxing3
     * is hidden when the dialog is built.
     */
    private TextView shuxing1;
    private TextView shuxing2;
    private TextView shuxing3;
    /**
     * Rows currently shown; getData clears it and refills it on every load.
     */
    private List<AudioFileItem> listShow = new ArrayList<>();
    /**
     * True while rows can be picked for deletion; the edit button sets it and cancelEdit resets
     * it.
     */
    private boolean isEdit = false;
    /**
     * Paths of the rows picked in edit mode, added and removed on each tap and cleared by
     * cancelEdit and getData; deleteWord deletes exactly these.
     */
    private List<String> listPath = new ArrayList<>();
    private MyFileAdapter fileAdapter;
    /**
     * Path of the row whose more button was last tapped; rename and the property dialog act on it,
     * and a finished rename resets it to empty.
     */
    private String selPath = "";
    /**
     * Name fragments of the chosen kind; a row is kept when its name contains either one, ignoring
     * case. They start equal to the fragments of the first kind entry, which initData marks
     * selected.
     */
    private String searchKind1 = "";
    private String searchKind2 = "";
    private WordKindAdapter kindAdapter;
    /**
     * Index of the kind entry shown as selected; it starts at 0 to match the first entry that
     * initData marks selected.
     */
    private int oldPosition = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_word;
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
        // Only these two parts of a row report child clicks, and both are routed to this activity.
        fileAdapter.addChildClickViewIds(R.id.llMyFileItemLook, R.id.ivMyFileItemMore);
        fileAdapter.setOnItemClickListener(this);
        fileAdapter.setOnItemChildClickListener(this);
        fileAdapter.fileType = 3;
        // Each dialog is built once here and reused; later clicks only show or dismiss it.
        moreDialog();
        renameDialog();
        shuXingDialog();
        deleteDialog();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvWordEdit:
                // With no rows there is nothing to pick, so the edit button does nothing.
                if (listShow.size() == 0) {
                    return;
                }
                // The same button toggles; leaving edit mode goes through cancelEdit so that picks
                // and checked marks are cleared together.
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
            case R.id.llWordDelete:
                // The confirmation opens only when at least one path is picked.
                if (listPath.size() == 0) {
                    return;
                }
                myDeleteDialog.show();
                break;
            case R.id.ivDialogShuXingClose:
                myShuXingDialog.dismiss();
                break;
            case R.id.rlDialogDeleteRight:
                myDeleteDialog.dismiss();
                // The confirmation closes first, then every picked path is deleted.
                deleteWord();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogMoreRename:
                myMoreDialog.dismiss();
                // The input is emptied each time so that a name typed for an earlier file doesn't
                // carry over.
                dialogRename.setText("");
                myRenameDialog.show();
                break;
            case R.id.tvDialogMoreCancel:
                myMoreDialog.dismiss();
                break;
            case R.id.tvDialogRenameCancel:
                myRenameDialog.dismiss();
                break;
            case R.id.tvDialogRenameRight:
                // From Android 11 on, renaming needs all-files access. Without it, the settings
                // screen for this app opens with request code 100, and onActivityResult checks
                // again on return. The rename dialog stays open meanwhile, so the typed name is
                // still there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        // SdkVersion  30及以上，已获取所有文件权限
                        renameWord();
                    } else {
                        try {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 100);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, 100);
                        }
                    }
                } else {
                    renameWord();
                }
                break;
            case R.id.tvDialogMoreAttribute:
                myMoreDialog.dismiss();
                // Shows the path and the FileUtils size of the file chosen through the more
                // dialog, each after two spaces.
                shuxing1.setText("  " + selPath);
                shuxing2.setText("  " + FileUtils.getSize(selPath));
                myShuXingDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Both lists share this handler, so comparing the adapter tells which list was tapped.
        if (adapter == fileAdapter) {
            // In edit mode a tap flips the row's picked state and keeps listPath in step: picking
            // adds the path, unpicking removes it, and only that row is redrawn.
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
                // Outside edit mode the row's path is stored first, so the more dialog's actions
                // know their file. The id of the tapped view then chooses between preview and the
                // more dialog.
                selPath = fileAdapter.getItem(position).path;
                int id = view.getId();
                if (id == R.id.llMyFileItemLook) {
                    gotoPreviewDoc(fileAdapter.getItem(position).uri);
                } else if (id == R.id.ivMyFileItemMore) {
                    myMoreDialog.show();
                }
            }
        } else if (adapter == kindAdapter) {
            // The old entry is cleared before the new one is marked, so one kind stays selected;
            // tapping the current entry clears it and marks it again. The new fragments then drive
            // a fresh load.
            kindAdapter.getItem(oldPosition).selected = false;
            kindAdapter.notifyItemChanged(oldPosition);
            oldPosition = position;
            kindAdapter.getItem(position).selected = true;
            kindAdapter.notifyItemChanged(position);
            searchKind1 = kindAdapter.getItem(position).suffix1;
            searchKind2 = kindAdapter.getItem(position).suffix2;
            getData();
        }
    }

    private void deleteDialog() {
        // The four dialogs share one setup: anchored to the bottom, 90% of the screen width and
        // raised 50 pixels. On a 1080-pixel-wide screen the width is 972.
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        myDeleteDialog.setCancelable(true);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (metrics.widthPixels * 0.9);
        attributes.y = 50;
        window.setAttributes(attributes);
        RelativeLayout rlDialogDeleteRight = inflate.findViewById(R.id.rlDialogDeleteRight);
        TextView tvDialogDeleteCancel = inflate.findViewById(R.id.tvDialogDeleteCancel);
        // Both buttons go to onClickCallback: the right one dismisses and deletes, while cancel
        // only dismisses.
        rlDialogDeleteRight.setOnClickListener(this);
        tvDialogDeleteCancel.setOnClickListener(this);
    }

    private void deleteWord() {
        // The progress dialog stays up until the delayed step after deletion.
        showDialog(getString(R.string.delete_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // Each picked path is deleted in turn, and one value is emitted after the loop so
                // accept runs once.
                for (int i = 0; i < listPath.size(); i++) {
                    FileUtils.delete(listPath.get(i));
                }
                emitter.onNext("");
            }

            @Override
            public void accept(String s) {
                // After a one-second pause the progress dialog closes and edit mode is left, which
                // clears listPath. The list then reloads so the deleted files disappear.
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

    private void getData() {
        // MIME strings passed to MediaLoader.loadDoc to choose which documents load; the kind
        // filter in accept then narrows them by name.
        List<String> docType = new ArrayList<>();
        docType.add("application/doc");
        docType.add("application/docx");
        docType.add("application/xls");
        docType.add("application/xlsx");
        docType.add("application/ppt");
        docType.add("application/pptx");
        docType.add("application/pdf");
        docType.add("application/txt");
        // listShow is emptied before the load starts and refilled in accept, so each call replaces
        // the shown rows rather than appending to them. The rows come back unpicked, so the picks go too.
        listShow.clear();
        listPath.clear();
        RxUtil.create(new RxUtil.Callback<List<MediaInfo>>() {
            @Override
            public void doBackground(ObservableEmitter<List<MediaInfo>> emitter) {
                // The whole loaded list is emitted once; filtering and row building happen in
                // accept.
                emitter.onNext(MediaLoader.loadDoc(docType));
            }

            @Override
            public void accept(List<MediaInfo> list) {
                if (list.size() > 0) {
                    for (MediaInfo mediaInfo : list) {
                        // Names and fragments are upper-cased with Locale.ROOT, so the match
                        // ignores case without locale rules. With the Word kind, REPORT.DOCX
                        // contains .DOCX and is kept, while Notes.TXT contains neither .DOC nor
                        // .DOCX and is dropped.
                        if (mediaInfo.getName().toUpperCase(Locale.ROOT).contains(searchKind1.toUpperCase(Locale.ROOT))
                                || mediaInfo.getName().toUpperCase(Locale.ROOT).contains(searchKind2.toUpperCase(Locale.ROOT))) {
                            // Each kept row carries the name, path and URI, a size text from
                            // FileSizeUtils and the file's own last-modified date as yyyy/MM/dd,
                            // and it starts unpicked.
                            listShow.add(new AudioFileItem(mediaInfo.getName(), mediaInfo.getPath(), mediaInfo.getUri(),
                                    FileSizeUtils.formatSize(mediaInfo.getSize(), 3),
                                    DateFormatUtil.format(FileUtils.getLastModified(mediaInfo.getPath()), "yyyy/MM/dd"), false));
                        }
                    }
                }
                // When no rows are kept, the list is hidden and the empty view is shown; the
                // adapter is not handed the empty list in that case.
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
        // Asks for storage-management access with a description string; the list loads only once
        // access is granted.
        StkPermissionHelper.reqManageExternalStoragePermission()
                .reqPermissionDesc(getString(R.string.get_storage_permission4))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        getData();
                    }

                    @Override
                    public void onDenied(boolean isDeniedForever) {
                        // On refusal both the list and the empty view are hidden, which leaves the
                        // area blank.
                        mDataBinding.listView.setVisibility(View.GONE);
                        mDataBinding.noDataView.setVisibility(View.GONE);
                    }
                })
                .request();
    }

    /**
     * Whether any app can view application/pdf is used as the test for a viewer being present. The
     * intent actually started carries only the row's URI; when no app takes it, the same toast shows.
     */
    private void gotoPreviewDoc(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList == null || resInfoList.isEmpty()) {
            ToastUtils.showShort(R.string.no_preveiw_app);
            return;
        }
        Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(uri));
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(R.string.no_preveiw_app);
        }
    }

    private void moreDialog() {
        myMoreDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_more, null);
        myMoreDialog.setContentView(inflate);
        myMoreDialog.setCancelable(true);
        Window window = myMoreDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (metrics.widthPixels * 0.9);
        attributes.y = 50;
        window.setAttributes(attributes);
        // Rename, attribute and cancel all route into onClickCallback; the first two dismiss this
        // dialog before opening their own.
        TextView tvDialogMoreRename = inflate.findViewById(R.id.tvDialogMoreRename);
        TextView tvDialogMoreAttribute = inflate.findViewById(R.id.tvDialogMoreAttribute);
        TextView tvDialogMoreCancel = inflate.findViewById(R.id.tvDialogMoreCancel);
        tvDialogMoreRename.setOnClickListener(this);
        tvDialogMoreAttribute.setOnClickListener(this);
        tvDialogMoreCancel.setOnClickListener(this);
    }

    private void refreshData(String path) {
        // Records the renamed file: a media-store row gets its absolute path, a MIME type guessed
        // from its extension and the current time as its date, and a scanner broadcast names the
        // same file by a file URI.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, new File(path).getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, URLConnection.guessContentTypeFromName(path));
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis() + "");
        getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(path).getAbsolutePath())));
    }

    private void renameDialog() {
        myRenameDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename, null);
        myRenameDialog.setContentView(inflate);
        myRenameDialog.setCancelable(true);
        Window window = myRenameDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (metrics.widthPixels * 0.9);
        attributes.y = 50;
        window.setAttributes(attributes);
        TextView tvDialogRenameRight = inflate.findViewById(R.id.tvDialogRenameRight);
        TextView tvDialogRenameCancel = inflate.findViewById(R.id.tvDialogRenameCancel);
        dialogRename = inflate.findViewById(R.id.etDialogRenameText);
        tvDialogRenameRight.setOnClickListener(this);
        tvDialogRenameCancel.setOnClickListener(this);
    }

    private void renameWord() {
        // An empty name is refused with a toast, and the rename dialog stays open for another try.
        String name = dialogRename.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(R.string.please_input_file_name);
            return;
        }
        // Once the name passes the check, the rename dialog closes and a progress dialog shows
        // until the delayed reload.
        myRenameDialog.dismiss();
        showDialog(getString(R.string.rename_ing));
        RxUtil.create(new RxUtil.Callback<String>() {
            @Override
            public void doBackground(ObservableEmitter<String> emitter) {
                // The extension is taken from the last dot of the current path, dot included, and
                // kept. For /x/report.docx and the name plan, the file becomes plan.docx, and the
                // emitted path joins FileUtils.getDirName of the old path with plan.docx.
                String suffix = selPath.substring(selPath.lastIndexOf("."));
                FileUtils.rename(selPath, name + suffix);
                emitter.onNext(FileUtils.getDirName(selPath) + name + suffix);
            }

            @Override
            public void accept(String path) {
                // The new path is registered with the media store before the delayed reload.
                refreshData(path);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After one second selPath is reset, edit mode is left and the list
                        // reloads showing the new name.
                        selPath = "";
                        dismissDialog();
                        cancelEdit();
                        getData();
                    }
                }, 1000);
            }
        });
    }

    private void shuXingDialog() {
        myShuXingDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_shuxing, null);
        myShuXingDialog.setContentView(inflate);
        myShuXingDialog.setCancelable(true);
        Window window = myShuXingDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (metrics.widthPixels * 0.9);
        attributes.y = 50;
        window.setAttributes(attributes);
        ImageView ivDialogShuXingClose = inflate.findViewById(R.id.ivDialogShuXingClose);
        ivDialogShuXingClose.setOnClickListener(this);
        shuxing1 = inflate.findViewById(R.id.tvDialogShuXingText1);
        shuxing2 = inflate.findViewById(R.id.tvDialogShuXingText2);
        shuxing3 = inflate.findViewById(R.id.tvDialogShuXingText3);
        LinearLayout llDialogShuXing3 = inflate.findViewById(R.id.llDialogShuXing3);
        // The third property row is hidden here and shuxing3 is never filled, so only the path and
        // size show.
        llDialogShuXing3.setVisibility(View.GONE);
    }

    /**
     * Leaves edit mode: picks are dropped, the adapter leaves select mode and each row's checked
     * flag is cleared before the redraw. The edit button and delete bar then return to their
     * normal state.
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

    @Override
    public void initData() {
        // Each kind entry holds a label and two name fragments to match. Word, Excel and ppt pair
        // the older and newer extensions, while pdf and txt repeat one. Only the first entry
        // starts selected, matching oldPosition 0 and the empty starting fragments.
        List<KindItem> list = new ArrayList<>();
        list.add(new KindItem("全部", "", "", true));
        list.add(new KindItem("Word", ".doc", ".docx", false));
        list.add(new KindItem("Excel", ".xls", ".xlsx", false));
        list.add(new KindItem("ppt", ".ppt", ".pptx", false));
        list.add(new KindItem("pdf", ".pdf", ".pdf", false));
        list.add(new KindItem("txt", ".txt", ".txt", false));
        mDataBinding.kindListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        kindAdapter = new WordKindAdapter();
        mDataBinding.kindListView.setAdapter(kindAdapter);
        kindAdapter.setOnItemClickListener(this);
        kindAdapter.setList(list);
        // Loading waits on the permission request; here getData runs only from its granted
        // callback.
        getPermission();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100, the all-files access screen opened from the rename button, is handled.
        // If access is now granted, the pending rename runs with the name still in the dialog;
        // otherwise a toast shows.
        if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    renameWord();
                } else {
                    ToastUtils.showShort(R.string.no_permission);
                }
            }
        }
    }
}
