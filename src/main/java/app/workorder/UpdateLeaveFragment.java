/*
 * Screen for adding a leave message to an existing ticket, made of text plus up to three gallery
 * pictures. afterViewCreated copies the ticket fields from the arguments and the stored account
 * id. Gallery picks return through onActivityResult into selectedImagePaths, which refreshImages
 * draws into three rows and the delete buttons shrink. The send button either calls
 * UpdateLeavePresenterImp with text only, or shows a progress dialog and hands the pictures to
 * UploadLeaveFilesTask through ThreadPoolManager. showSubtitle shows the result, posts
 * ReadTicketRefresh and finishes the activity; another button opens CreateTicketActivity with the
 * same ticket fields.
 */
package app.workorder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.st.app.common.base.BaseApplication;
import com.brivibex.bp.R;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.UpdateLeavePresenterImp;
import com.brivibex.bp.ui.acitivity.CreateTicketActivity;
import com.brivibex.bp.util.BitmapUtil;

import app.callback2.UploadLeaveFilesTask;
import app.callback3.PermissionHelper;
import app.common.FilePathResolver;
import app.common.PrefsUtil;
import app.common.ThreadPoolManager;
import app.common.ToastUtils;
import app.dialog3.MessageDialog;
import app.mvp.PresenterFragment;
import app.task2.TicketPermissionListener;
import app.text.TextUtil;
import app.view2.SubtitleView;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class UpdateLeaveFragment extends PresenterFragment implements SubtitleView, View.OnClickListener {


    public static final int defaultValue = 0;

    /**
     * Ticket fields read in afterViewCreated and passed on when the contact_new3 button opens
     * CreateTicketActivity.
     */
    public String braceId = null;
    public String userName = null;
    public String ticketNumber = null;
    public String patientId = null;
    public String engineerId = null;
    public int status = 0;
    public int isVip = 0;

    /**
     * Comma-separated lists from the arguments; this screen only passes them on to
     * CreateTicketActivity.
     */
    public String snRequirement;
    public String snFilename;
    /**
     * Stored BpaccountId preference, sent as the account both in updateLeave and to
     * UploadLeaveFilesTask.
     */
    public String accountId;

    public EditText wordEditText;
    public TextView braceRequireView;
    public ImageButton contactNew2Button;
    public ImageButton contactNew3Button;
    public LinearLayout imageContainer;
    /**
     * Full paths of the picked pictures, at most three, in the order they fill rows 1 to 3; a
     * repeat of the same full path is rejected.
     */
    public ArrayList<String> selectedImagePaths;
    public ImageView imageView1, imageView3;
    public ImageView imageView2;

    // 文件标签
    public RelativeLayout fileLayout1, fileLayout2, fileLayout3;
    public ImageView deleteButton1, deleteButton2, deleteButton3;
    /**
     * Created on the first picture upload and reused after that; onDestroyView cancels it.
     */
    public MessageDialog progressDialog;

    /**
     * Time in milliseconds of the last accepted send click; it starts at 0, so the first click
     * always passes.
     */
    public long lastClickTime;

    @Override
    public final void afterViewCreated() {
        userName = requireArguments().getString("userName");
        braceId = requireArguments().getString("braceId");
        ticketNumber = requireArguments().getString("ticketNumber");
        // getInt returns 0 when status is missing; isVip falls back to defaultValue, also 0.
        status = requireArguments().getInt("status");
        engineerId = requireArguments().getString("engineerId");
        patientId = requireArguments().getString("patientId");
        snRequirement = requireArguments().getString("snRequirement");
        snFilename = requireArguments().getString("snFilename");
        isVip = requireArguments().getInt("isVip", defaultValue);
        accountId = PrefsUtil.getString2(requireContext(), "BpaccountId", null);
    }

    @Override
    public final void showSubtitle(String message) {
        ToastUtils.showToast(requireActivity(), message);
        LiveEventBus.get("ReadTicketRefresh").post(true);
        requireActivity().finish();
    }

    @Override
    public final void bindViews() {
        braceRequireView = requireView().findViewById(R.id.brace_require);
        contactNew2Button = requireView().findViewById(R.id.contact_new2);
        contactNew3Button = requireView().findViewById(R.id.contact_new3);
        imageContainer = requireView().findViewById(R.id.ll_imageview);
        // Capacity 3 matches the limit kept by onActivityResult and the contact_new2 click.
        selectedImagePaths = new ArrayList<>(3);
        wordEditText = requireView().findViewById(R.id.et_word);
        fileLayout1 = requireView().findViewById(R.id.rl_file1);
        fileLayout2 = requireView().findViewById(R.id.rl_file2);
        fileLayout3 = requireView().findViewById(R.id.rl_file3);
        imageView1 = requireView().findViewById(R.id.image_view1);
        imageView2 = requireView().findViewById(R.id.image_view2);
        imageView3 = requireView().findViewById(R.id.image_view3);
        deleteButton1 = requireView().findViewById(R.id.delete_file1);
        deleteButton2 = requireView().findViewById(R.id.delete_file2);
        deleteButton3 = requireView().findViewById(R.id.delete_file3);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_update;
    }

    @Override
    public final void initViews() {
        braceRequireView.setOnClickListener(this);
        contactNew2Button.setOnClickListener(this);
        contactNew3Button.setOnClickListener(this);
        deleteButton1.setOnClickListener(this);
        deleteButton2.setOnClickListener(this);
        deleteButton3.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new UpdateLeavePresenterImp();
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 2) {
            // The picture container is made visible for every successful result, even when the
            // path is empty or the pick is rejected. A rejected pick shows no message and leaves
            // the rows unchanged.
            imageContainer.setVisibility(View.VISIBLE);
            Uri uri = data.getData();
            String imagePath = FilePathResolver.getPath(requireActivity(), uri);
            if (!TextUtils.isEmpty(imagePath) && selectedImagePaths.size() < 3 && !selectedImagePaths.contains(imagePath)) {
                selectedImagePaths.add(imagePath);
                refreshImages();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.brace_require) {
            // 防止500毫秒内多次点击问题
            long currentTime = System.currentTimeMillis();
            // Clicks less than 500 ms after the last accepted one are ignored: accepted at 1000, a
            // click at 1400 is dropped and one at 1500 passes. Dropped clicks don't move
            // lastClickTime, so clicks every 300 ms pass every second time.
            if (!(currentTime - lastClickTime < 500)) {
                lastClickTime = System.currentTimeMillis();
                String trim = TextUtil.getText(wordEditText);
                // Empty text with no pictures only shows a prompt; text without pictures calls
                // updateLeave right away with no dialog.
                if (TextUtils.isEmpty(trim) && selectedImagePaths.isEmpty()) {
                    ToastUtils.showToast(requireContext(), getString(R.string.bp_upload_leavemessage));
                } else if (selectedImagePaths.isEmpty()) {
                    ((UpdateLeavePresenterImp) presenter).updateLeave(ticketNumber, accountId, engineerId, null, trim, null);
                } else {
                    if (progressDialog == null) {
                        progressDialog = new MessageDialog(requireActivity(), BaseApplication.instance.getString(R.string.picture_upload_continue));
                    }
                    progressDialog.show();
                    UpdateLeavePresenterImp leavePresenter = (UpdateLeavePresenterImp) presenter;
                    String number = ticketNumber;
                    String account = accountId;
                    String engineer = engineerId;
                    ArrayList paths = selectedImagePaths;
                    // The task is started only when the presenter's network check passes, its view
                    // is still alive and it has a repository; otherwise the dialog just shown is
                    // cancelled at once.
                    final boolean baseReady = leavePresenter.checkNetworkWithToast() && leavePresenter.view.get() != null && leavePresenter.repository != null;
                    if (baseReady && !paths.isEmpty()) {
                        ThreadPoolManager.SingletonHolder.INSTANCE.executeSingle(new UploadLeaveFilesTask(leavePresenter, paths, number, account, engineer, trim));
                    } else {
                        progressDialog.cancel();
                    }
                }
            }
        }
        if (id == R.id.contact_new2) {
            // At three pictures the limit toast shows and no picker opens.
            if (selectedImagePaths.size() >= 3) {
                ToastUtils.showToast(requireActivity(), getString(R.string.bp_image_less_than_three));
                return;
            }
            // Opens the gallery for images, and the result comes back with request code 2. Without
            // permission, a rationale dialog wired to UpdatePermissionCallback is shown when the
            // system says one is due; otherwise the permissions are requested with code 0.
            if (PermissionHelper.hasPermissions(requireActivity(), UpdatePermissions.permissions)) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            } else {
                if (PermissionHelper.shouldShowRationale(this, UpdatePermissions.permissions)) {
                    UpdatePermissions.UpdatePermissionCallback callback = new UpdatePermissions.UpdatePermissionCallback(this);
                    new AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.bp_blue_feature_prompt)
                            .setMessage(R.string.bp_please_goto_permission_center_to_open_storage)
                            .setNegativeButton(R.string.bp_gps_cancel, new TicketPermissionListener(callback, 2))
                            .setPositiveButton(R.string.bp_gps_confirm, new TicketPermissionListener(callback, 3))
                            .setCancelable(true)
                            .show();
                } else {
                    requestPermissions(UpdatePermissions.permissions, 0);
                }
            }
        }
        if (id == R.id.contact_new3) {
            Intent intent = new Intent(requireActivity(), CreateTicketActivity.class);
            // accountId is put explicitly as null; the other extras copy this screen's argument
            // values, with status and isVip as ints.
            intent.putExtra("accountId", (String) null);
            intent.putExtra("userName", userName);
            intent.putExtra("braceId", braceId);
            intent.putExtra("ticketNumber", ticketNumber);
            intent.putExtra("status", status);
            intent.putExtra("patientId", patientId);
            intent.putExtra("snRequirement", snRequirement);
            intent.putExtra("snFilename", snFilename);
            intent.putExtra("isVip", isVip);
            startActivity(intent);
        }
        if (id == R.id.delete_file1) {
            // Deleting shifts later entries down: removing the first of three makes rows 1 and 2
            // reload the former second and third pictures and hides row 3. refreshImages shows a
            // row only when its index exists.
            selectedImagePaths.remove(0);
            refreshImages();
        }
        if (id == R.id.delete_file2) {
            selectedImagePaths.remove(1);
            refreshImages();
        }
        if (id == R.id.delete_file3) {
            selectedImagePaths.remove(2);
            refreshImages();
        }
    }


    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancels the dialog so it is not left on screen after the view is gone, then clears
        // BitmapUtil's cache files.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        BitmapUtil.clearAllCacheFile();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 comes from onClick and UpdatePermissionCallback.start. A full grant opens the
        // gallery as in onClick; a denial with no rationale due shows a long toast pointing to the
        // permission settings.
        if (requestCode == 0) {
            if (PermissionHelper.allGranted(grantResults)) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 2);
            } else if (!PermissionHelper.shouldShowRationale(this, UpdatePermissions.permissions)) {
                ToastUtils.showLongToast(requireContext(), getString(R.string.bp_please_goto_permission_center_to_open_storage));
            }
        }
    }

    /**
     * 刷新图片的显示
     */
    public final void refreshImages() {
        int imageCount = selectedImagePaths.size();
        // centerCrop fills each thumbnail, and DiskCacheStrategy.ALL keeps both the source and the
        // transformed image in Glide's disk cache; Glide.with(this) ties the loads to this
        // fragment's lifecycle.
        RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Rows fill from the top by count, and 0 hides all three. Hidden rows are INVISIBLE, so
        // they keep their space and their last image.
        switch (imageCount) {
            case 1:
                fileLayout1.setVisibility(View.VISIBLE);
                fileLayout2.setVisibility(View.INVISIBLE);
                fileLayout3.setVisibility(View.INVISIBLE);
                Glide.with(this).load(selectedImagePaths.get(0)).apply(requestOptions).into(imageView1);
                break;
            case 2:
                fileLayout1.setVisibility(View.VISIBLE);
                fileLayout2.setVisibility(View.VISIBLE);
                fileLayout3.setVisibility(View.INVISIBLE);
                Glide.with(this).load(selectedImagePaths.get(0)).apply(requestOptions).into(imageView1);
                Glide.with(this).load(selectedImagePaths.get(1)).apply(requestOptions).into(imageView2);
                break;
            case 3:
                fileLayout1.setVisibility(View.VISIBLE);
                fileLayout2.setVisibility(View.VISIBLE);
                fileLayout3.setVisibility(View.VISIBLE);
                Glide.with(this).load(selectedImagePaths.get(0)).apply(requestOptions).into(imageView1);
                Glide.with(this).load(selectedImagePaths.get(1)).apply(requestOptions).into(imageView2);
                Glide.with(this).load(selectedImagePaths.get(2)).apply(requestOptions).into(imageView3);
                break;
            default:
                fileLayout1.setVisibility(View.INVISIBLE);
                fileLayout2.setVisibility(View.INVISIBLE);
                fileLayout3.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
