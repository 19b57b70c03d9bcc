/*
 * Screen for creating a new work-order ticket or editing an existing one, with a description and
 * attached files, where new picks are limited to one file. afterViewCreated reads the ticket
 * number, patient and stored account id from the arguments and preferences. When the ticket number
 * is not empty it also fetches that order, and showWork fills the paired fileNames and filePaths
 * lists and the views from it. The file picker, the permission prompts and onActivityResult add to
 * those lists, and refreshFileViews redraws the three file rows from them. The confirm button
 * either uploads files first or calls the CreatePatientImp presenter directly to update or create
 * the ticket.
 */
package app.workorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.brivibex.bp.R;
import com.brivibex.bp.entity.WorkRowsBean;
import com.brivibex.bp.presenter.BasePresenter;
import com.brivibex.bp.presenter.CreatePatientImp;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.util.ProgressUtils;

import app.callback2.CreatePatientFileCallback;
import app.callback2.FileUploadCallback;
import app.callback2.WorkTicketCallback;
import app.common.FilePathResolver;
import app.common.PrefsUtil;
import app.common.ToastUtils;
import app.fragment.callback.AppSettings;
import app.mvp.PresenterFragment;
import app.network.ApiServices;
import app.task2.TicketPermissionListener;
import app.text.TextUtil;
import app.view2.WorkView;
import app.callback3.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class CreateTicketFragment extends PresenterFragment implements WorkView, View.OnClickListener {


    public static final int defaultValue = 0;

    /**
     * Pick-file button; refreshFileViews gives it the blue, selectable look while one to three
     * files are listed and the grey look otherwise.
     */
    public TextView braceRequireView;
    // 文件标签
    public RelativeLayout fileLayout1, fileLayout2, fileLayout3;
    public TextView fileName1, fileName2, fileName3;
    // 文件删除
    public ImageView deleteButton1, deleteButton2, deleteButton3;
    //文件名存储集合
    public ArrayList<String> fileNames;
    /**
     * Paired with fileNames by index: filePaths.get(i) is the path for fileNames.get(i), so every
     * add and remove touches both lists at the same index.
     */
    public ArrayList<String> filePaths;
    // 确认创建/修改
    public Button confirmButton;
    // 问题描述
    public EditText descriptionEdit;
    /**
     * A non-empty value puts the screen in edit mode, where afterViewCreated loads that order and
     * confirm updates it; when empty, confirm creates a new ticket, which needs doctorId,
     * patientId and patientName all set.
     */
    public String ticketNumber;
    public String doctorId;
    public String patientName;
    public String patientId;

    @Override
    public final void afterViewCreated() {
        // requireArguments throws IllegalStateException when the fragment has no arguments, so the
        // host must always pass a bundle.
        BaseBundle bundle = requireArguments();
        ticketNumber = bundle.getString("ticketNumber");
        // The stored BpaccountId preference is only the starting value; showWork replaces it with
        // the loaded order's doctor id.
        doctorId = PrefsUtil.getString2(requireContext(), "BpaccountId", null);
        patientId = bundle.getString("patientId");
        patientName = bundle.getString("userName");
        if (!TextUtils.isEmpty(ticketNumber)) {
            // The fetch is made only when the presenter reports ready; otherwise nothing is
            // requested and the form stays empty. The casts require the presenter's view to be a
            // Fragment hosted by an RxAppCompatActivity, whose bindToLifecycle ends the request
            // with that activity's lifecycle.
            CreatePatientImp patientPresenter = (CreatePatientImp) presenter;
            String number = ticketNumber;
            if (!TextUtils.isEmpty(number) && patientPresenter.isReady()) {
                ApiServices.bpApi.getWorkOrderById(number)
                        .compose(((RxAppCompatActivity) ((Fragment) patientPresenter.view.get()).requireActivity()).bindToLifecycle())
                        .compose(ProgressUtils.applyProgressBar())
                        .subscribe(new WorkTicketCallback(patientPresenter));
            }
        }
    }

    @Override
    public final void showWorkId(String response) {
        // Posts true on the DoctorSettings channel, shows the server's text and opens
        // DoctorActivity; showEmpty does the same with a fixed update-success message instead.
        LiveEventBus.get("DoctorSettings").post(true);
        ToastUtils.showToast(requireActivity(), response);
        startActivity(new Intent(requireActivity(), DoctorActivity.class));
    }

    @Override
    public final void bindViews() {
        // Every lookup goes through requireView, so this must run after the view exists and before
        // initViews, which sets listeners on these fields.
        braceRequireView = requireView().findViewById(R.id.brace_require);
        fileLayout1 = requireView().findViewById(R.id.rl_file1);
        fileLayout2 = requireView().findViewById(R.id.rl_file2);
        fileLayout3 = requireView().findViewById(R.id.rl_file3);
        fileName1 = requireView().findViewById(R.id.text_file1);
        fileName2 = requireView().findViewById(R.id.text_file2);
        fileName3 = requireView().findViewById(R.id.text_file3);
        deleteButton1 = requireView().findViewById(R.id.delete_file1);
        deleteButton2 = requireView().findViewById(R.id.delete_file2);
        deleteButton3 = requireView().findViewById(R.id.delete_file3);
        confirmButton = requireView().findViewById(R.id.btn_confirm);
        descriptionEdit = requireView().findViewById(R.id.et_word);
        // The starting capacity of 1 matches the single file a user can pick; the lists still grow
        // when showWork loads more entries from an existing order.
        fileNames = new ArrayList<>(1);
        filePaths = new ArrayList<>(1);
    }

    @Override
    public final void showEmpty() {
        LiveEventBus.get("DoctorSettings").post(true);
        String updateTicketSuccess = getString(R.string.update_ticket_success);
        ToastUtils.showToast(requireActivity(), updateTicketSuccess);
        startActivity(new Intent(requireActivity(), DoctorActivity.class));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.bp_fragment_create_ticket;
    }

    @Override
    public final void showWork(WorkRowsBean response) {
        // The order's patient and doctor values replace those read from the arguments, so a later
        // confirm sends the loaded values.
        patientId = response.getPatientId();
        patientName = response.getPatientName();
        String snRequirement = response.getSnRequirement();
        String snFilename = response.getSnFilename();
        doctorId = response.getDoctorId();
        String description = response.getPatientRequirement();
        if (!TextUtils.isEmpty(snRequirement) && !TextUtils.isEmpty(snFilename)) {
            // Pairs are added only when both comma lists have the same length: "a,b" with "x,y"
            // adds two pairs, while "a,b" with "x" adds none. Parts of snRequirement go into
            // this.filePaths and parts of snFilename into fileNames; the local array named
            // filePaths holds the snFilename parts.
            String[] names = snRequirement.split(",");
            String[] filePaths = snFilename.split(",");
            if (names.length == filePaths.length) {
                for (int j = 0; j < names.length; j++) {
                    this.filePaths.add(names[j]);
                    fileNames.add(filePaths[j]);
                }
            }
        }
        // With two loaded pairs refreshFileViews shows rows 1 and 2; with four or more it falls to
        // its default branch and hides every row.
        descriptionEdit.setText(description);
        refreshFileViews();
    }

    @Override
    public final void initViews() {
        braceRequireView.setOnClickListener(this);
        deleteButton1.setOnClickListener(this);
        deleteButton2.setOnClickListener(this);
        deleteButton3.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void initView() {
        // Registers the presenter as a lifecycle observer; releasePresenter removes it, so the two
        // calls must stay paired.
        getLifecycle().addObserver(presenter);
    }

    @Override
    public final BasePresenter createPresenter() {
        // afterViewCreated and onClick cast presenter to CreatePatientImp, so this must keep
        // returning that type.
        return new CreatePatientImp();
    }

    @Override
    public final void releasePresenter() {
        getLifecycle().removeObserver(presenter);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 is handled, the file picker started from onClick or
        // onRequestPermissionsResult; a cancelled pick or a null intent does nothing.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 2) {
            Uri uri = data.getData();
            String imagePath = FilePathResolver.getPath(requireActivity(), uri);
            if (!TextUtils.isEmpty(imagePath)) {
                // 尚未选择文件且文件名不重复时才添加进去
                String name = imagePath.substring(imagePath.lastIndexOf('/') + 1);
                // The shown name is the text after the last '/': "/sdcard/Download/scan.pdf" gives
                // "scan.pdf", and a path with no '/' stays whole because lastIndexOf returns -1.
                // Once one file is listed, any further pick goes to the else branch and shows the
                // same-name message, even for a different name.
                if (fileNames.size() < 1 && !fileNames.contains(name)) {
                    fileNames.add(name);
                    filePaths.add(imagePath);
                } else {
                    ToastUtils.showToast(requireActivity(), getString(R.string.file_with_same_name_cannot_be_upload));
                }
                // Runs after a rejected pick too, so the rows are redrawn from the lists either
                // way.
                refreshFileViews();
            }
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.brace_require) {
            // A file can be picked only while none is listed. With permissions held, the system
            // picker opens for any MIME type, limited to openable content, and its result returns
            // with request code 2.
            if (fileNames.size() < 1) {
                if (PermissionHelper.hasPermissions(requireActivity(), CreateTicketPermissions.permissions)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 2);
                } else {
                    // A rationale dialog is shown only when the system says one is due, and its
                    // buttons are wired to CreateTicketPermissionCallback. Otherwise the
                    // permissions are requested directly with code 1, which
                    // onRequestPermissionsResult handles.
                    if (PermissionHelper.shouldShowRationale(this, CreateTicketPermissions.permissions)) {
                        CreateTicketPermissions.CreateTicketPermissionCallback callback = new CreateTicketPermissions.CreateTicketPermissionCallback(this);
                        new AlertDialog.Builder(requireActivity())
                                .setTitle(R.string.bp_blue_feature_prompt)
                                .setMessage(R.string.bp_please_goto_permission_center_to_open_storage)
                                .setNegativeButton(R.string.bp_gps_cancel, new TicketPermissionListener(callback, 4))
                                .setPositiveButton(R.string.bp_gps_confirm, new TicketPermissionListener(callback, 5))
                                .setCancelable(true)
                                .show();
                    } else {
                        requestPermissions(CreateTicketPermissions.permissions, 1);
                    }
                }
            } else {
                ToastUtils.showToast(requireActivity(), getString(R.string.bp_file_num_limit));
            }
        }
        // Each delete removes the same index from both lists to keep them paired; refreshFileViews
        // makes a row visible only when its index exists.
        if (id == R.id.delete_file1) {
            fileNames.remove(0);
            filePaths.remove(0);
            refreshFileViews();
        }
        if (id == R.id.delete_file2) {
            fileNames.remove(1);
            filePaths.remove(1);
            refreshFileViews();
        }
        if (id == R.id.delete_file3) {
            fileNames.remove(2);
            filePaths.remove(2);
            refreshFileViews();
        }
        if (id == R.id.btn_confirm) {
            // Edit mode. With files listed, those with content are uploaded first, and
            // FileUploadCallback gets the ticket number, description and joined path and name
            // builders. If none has content, the joined lists go straight to updatePatient.
            // Without files, the description alone is sent with null file fields, and an empty
            // description only shows a prompt.
            if (!TextUtils.isEmpty(ticketNumber)) {
                String description = TextUtil.getText(descriptionEdit);
                if (!filePaths.isEmpty()) {
                    CreatePatientImp patientPresenter = (CreatePatientImp) presenter;
                    String number = ticketNumber;
                    ArrayList paths = filePaths;
                    String patient = patientId;
                    ArrayList names = fileNames;
                    ArrayList<File> fileList = new ArrayList<>();
                    StringBuilder filePathBuilder = new StringBuilder();
                    StringBuilder fileNameBuilder = new StringBuilder();
                    // Files are collected in order; empty or missing ones (File.length is 0 for
                    // both), such as entries loaded from the ticket, are not uploaded but are still
                    // listed. Paths and names are joined with commas, so two files give "p1,p2"
                    // and "n1,n2".
                    for (int i = 0; i < paths.size(); i++) {
                        File file = new File((String) paths.get(i));
                        if (file.length() > 0) {
                            fileList.add(file);
                        }
                        if (filePathBuilder.length() > 0) {
                            filePathBuilder.append(",");
                        }
                        if (fileNameBuilder.length() > 0) {
                            fileNameBuilder.append(",");
                        }
                        filePathBuilder.append((String) paths.get(i));
                        fileNameBuilder.append((String) names.get(i));
                    }
                    if (!fileList.isEmpty()) {
                        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) patientPresenter.view.get()).requireActivity()).bindToLifecycle();
                        List<MultipartBody.Part> list = CreatePatientImp.buildMultipartBody(patient, fileList).parts();
                        ApiServices.bpApi.uploadFiles(list).compose(transformer)
                                .compose(ProgressUtils.applyProgressBar(((Fragment) patientPresenter.view.get()).requireActivity()))
                                .subscribe(new FileUploadCallback(patientPresenter, number, description, filePathBuilder, fileNameBuilder));
                    } else {
                        // Skips the update when every path is an empty string; a single path ""
                        // leaves the builder at length 0.
                        if (filePathBuilder.length() > 0) {
                            patientPresenter.updatePatient(number, filePathBuilder.toString(), fileNameBuilder.toString(), description);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(description)) {
                        ((CreatePatientImp) presenter).updatePatient(ticketNumber, null, null, description);
                    } else {
                        ToastUtils.showToast(requireActivity(), getString(R.string.bp_please_add_description_or_picture));
                    }
                }
            } else if (!TextUtils.isEmpty(doctorId) && !TextUtils.isEmpty(patientId) && !TextUtils.isEmpty(patientName)) {
                String description = TextUtil.getText(descriptionEdit);
                // Without files the ticket is created at once; the same fixed string
                // "111111110000" is passed in both create calls.
                if (filePaths == null || filePaths.isEmpty()) {
                    ((CreatePatientImp) presenter).createPatient(doctorId, "111111110000", patientId, patientName, description, null);
                } else {
                    CreatePatientImp patientPresenter = (CreatePatientImp) presenter;
                    String doctor = doctorId;
                    String patient = patientId;
                    String name = patientName;
                    ArrayList paths = filePaths;
                    ArrayList<File> fileList = new ArrayList<>();
                    // Unlike edit mode, every path is wrapped as a File with no length check, so
                    // each listed entry goes into the upload and CreatePatientFileCallback gets
                    // the doctor, patient, name and description.
                    for (String item : (ArrayList<String>) paths) {
                        File file = new File(item);
                        fileList.add(file);
                    }
                    if (!fileList.isEmpty()) {
                        LifecycleTransformer transformer = ((RxAppCompatActivity) ((Fragment) patientPresenter.view.get()).requireActivity()).bindToLifecycle();
                        List<MultipartBody.Part> list = CreatePatientImp.buildMultipartBody(patient, fileList).parts();
                        ApiServices.bpApi.uploadFiles(list).compose(transformer)
                                .compose(ProgressUtils.applyProgressBar(((Fragment) patientPresenter.view.get()).requireActivity()))
                                .subscribe(new CreatePatientFileCallback(patientPresenter, doctor, patient, name, description));
                    } else {
                        patientPresenter.createPatient(doctor, "111111110000", patient, name, description, null);
                    }
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 comes from onClick and from CreateTicketPermissionCallback.start. When every
        // permission is granted, the picker opens as in onClick; when they are denied and no
        // rationale is due, a toast points to the permission settings.
        if (requestCode == 1) {
            if (PermissionHelper.allGranted(grantResults)) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, 2);
            } else if (!PermissionHelper.shouldShowRationale(this, CreateTicketPermissions.permissions)) {
                ToastUtils.showToast(requireContext(), getString(R.string.bp_please_goto_permission_center_to_open_storage));
            }
        }
    }

    /**
     * 刷新文件显示
     */
    public final void refreshFileViews() {
        int fileCount = fileNames.size();
        // The button is first given the blue, selectable look; only the default branch below
        // resets it to grey.
        braceRequireView.setTextColor(AppSettings.ColorResolver.getColor(requireActivity(), R.color.main_blue));
        braceRequireView.setBackgroundResource(R.drawable.bp_shape_selector);
        // Rows fill from the top: one file shows row 1, two show rows 1 and 2, and three show all.
        // Hidden rows are INVISIBLE rather than GONE, so they keep their space and their old label
        // text. Any count outside 1 to 3, including 0, takes the default branch.
        switch (fileCount) {
            case 3:
                fileLayout1.setVisibility(View.VISIBLE);
                fileLayout2.setVisibility(View.VISIBLE);
                fileLayout3.setVisibility(View.VISIBLE);
                fileName1.setText(fileNames.get(0));
                fileName2.setText(fileNames.get(1));
                fileName3.setText(fileNames.get(2));
                break;
            case 2:
                fileLayout1.setVisibility(View.VISIBLE);
                fileLayout2.setVisibility(View.VISIBLE);
                fileLayout3.setVisibility(View.INVISIBLE);
                fileName1.setText(fileNames.get(0));
                fileName2.setText(fileNames.get(1));
                break;
            case 1:
                fileLayout1.setVisibility(View.VISIBLE);
                fileLayout2.setVisibility(View.INVISIBLE);
                fileLayout3.setVisibility(View.INVISIBLE);
                fileName1.setText(fileNames.get(0));
                break;
            default:
                braceRequireView.setTextColor(AppSettings.ColorResolver.getColor(requireActivity(), R.color.c666666));
                braceRequireView.setBackgroundResource(R.drawable.bp_background_textview);
                fileLayout1.setVisibility(View.INVISIBLE);
                fileLayout2.setVisibility(View.INVISIBLE);
                fileLayout3.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
