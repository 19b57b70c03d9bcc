package com.brivibex.bp.clinic;

import static com.st.app.appfactory.Idle.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brivibex.bp.R;
import com.brivibex.bp.entity.BindSnBean;
import com.brivibex.bp.ui.acitivity.BpQRCodeScanActivity;
import com.brivibex.bp.ui.acitivity.ChatEditActivity;
import com.brivibex.bp.ui.acitivity.DoctorActivity;
import com.brivibex.bp.ui.acitivity.SearchActivity;
import com.brivibex.bp.ui.fragmentcustomers.doctor.customerlist.CustomerListFragment;
import app.network.ApiServices;
import org.robolectric.shadows.ShadowDialog;
import com.brivibex.bp.ui.acitivity.PhotoDisplayActivity;
import com.brivibex.bp.ui.acitivity.TicketDetailActivity;
import com.st.app.appfactory.Idle;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.workorder.TicketDetailFragment;
import app.workorder.UpdateLeaveFragment;
import photo.PhotoPreviewPopup;
import stubserver.ApiServer;

/** Replies to work orders and their photos, opened from the ticket detail (BP36's screen). */
@RunWith(RobolectricTestRunner.class)
public class BpTicketReplyTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start(18765);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeLoading() {
        Idle.closeLoading();
    }

    private static TicketDetailActivity openDetail(String ticket) throws Exception {
        Intent open = new Intent().putExtra("id", ticket).putExtra("status", 1);
        TicketDetailActivity detail = BpSession.start(TicketDetailActivity.class, open);
        BpSession.waitFor(() -> ticket.equals(detail.numberView.getText().toString()));
        return detail;
    }

    private static TicketDetailFragment fragment(TicketDetailActivity detail) {
        return (TicketDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /** BP37: "reply" opens ChatEditActivity; text plus a gallery image are uploaded and posted as a comment. */
    @Test
    public void bp37ReplyWithImage() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000037");
        String patient = server.addBpPatient(doctor, "Kim", "13900003701", null);
        String ticket = server.addBpTicket(doctor, patient, "strap too short");
        BpSession.login("13900000037", "abc123", true);
        TicketDetailActivity detail = openDetail(ticket);
        TicketDetailFragment comments = fragment(detail);
        detail.findViewById(R.id.btn_reply).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatEditActivity.class.getName(), open.getComponent().getClassName());
        ChatEditActivity chat = BpSession.start(ChatEditActivity.class, open);
        UpdateLeaveFragment form = (UpdateLeaveFragment) chat.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "strap.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        form.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, form.selectedImagePaths.size());
        form.wordEditText.setText("see the photo");
        form.braceRequireView.performClick();
        BpSession.waitFor(chat::isFinishing);
        assertTrue(chat.isFinishing());
        // the "ReadTicketRefresh" event reloads the detail's comments
        BpSession.waitFor(() -> comments.leaveItems.size() == 1);
        assertEquals("see the photo", comments.leaveItems.get(0).getComment());
        assertEquals(1, comments.leaveItems.get(0).getImagesStruct().size());
    }

    /** BP39: a comment's images open PhotoDisplayActivity; tapping one shows the full-size PhotoPreviewPopup. */
    @Test
    public void bp39ViewTicketPhotos() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000039");
        String patient = server.addBpPatient(doctor, "Lea", "13900003901", null);
        String ticket = server.addBpTicket(doctor, patient, "brace rubs");
        BpSession.login("13900000039", "abc123", true);
        java.util.HashMap<String, String> c = new java.util.HashMap<>();
        c.put("worksheetId", ticket);
        c.put("doctorId", doctor);
        c.put("role", "engineer");
        c.put("comment", "photos");
        c.put("confirmSignal", "3");
        c.put("images", "http://127.0.0.1:18765/bp/a.png,http://127.0.0.1:18765/bp/b.png");
        app.network.ApiServices.bpApi.createComment(c).blockingFirst();
        TicketDetailActivity detail = openDetail(ticket);
        TicketDetailFragment comments = fragment(detail);
        BpSession.waitFor(() -> comments.leaveItems.size() == 1);
        RecyclerView rows = comments.requireView().findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.ll_image).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoDisplayActivity.class.getName(), open.getComponent().getClassName());
        ArrayList<String> images = open.getStringArrayListExtra("images");
        assertEquals(2, images.size());
        PhotoDisplayActivity photos = BpSession.start(PhotoDisplayActivity.class, open);
        GridView grid = photos.gridView;
        BpSession.idle();
        assertEquals(2, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertEquals(1, ((PhotoPreviewPopup) popup).currentIndex);
    }

    /** BP39: a grid row the GridView recycles for the second photo opens the preview at that photo. */
    @Test
    public void bp39RecycledPhotoRowOpensItsPhoto() throws Exception {
        ArrayList<String> images = new ArrayList<>();
        images.add("http://127.0.0.1:18765/bp/a.png");
        images.add("http://127.0.0.1:18765/bp/b.png");
        Intent open = new Intent().putStringArrayListExtra("images", images);
        PhotoDisplayActivity photos = BpSession.start(PhotoDisplayActivity.class, open);
        GridView grid = photos.gridView;
        View first = grid.getAdapter().getView(0, null, grid);
        // the GridView hands the row scrolled off back as convertView
        grid.getAdapter().getView(1, first, grid).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(1, ((PhotoPreviewPopup) popup).currentIndex);
    }
    private static View row(CustomerListFragment list, String name) {
        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View v = rows.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_username)).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void confirm() {
        ((app.dialog3.ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
    }

    /**
     * BP48: the doctor approves one patient's device bind request, rejects another's, and removes a
     * third patient from the institution; the server records each and the list reloads.
     */
    @Test
    public void bp48ApproveRejectAndRemovePatient() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000048");
        String ann = server.addBpPatient(doctor, "Ann", "13900004801", null);
        String ben = server.addBpPatient(doctor, "Ben", "13900004802", null);
        String cid = server.addBpPatient(doctor, "Cid", "13900004803", null);
        server.addBpDevice("BP4801", "AA:00:00:00:48:01");
        server.addBpDevice("BP4802", "AA:00:00:00:48:02");
        BpSession.launchShell();
        // the patients' own bind requests (pending until the doctor answers)
        ApiServices.bpApi.bindSn(new BindSnBean(ann, "BP4801", 1)).blockingFirst();
        ApiServices.bpApi.bindSn(new BindSnBean(ben, "BP4802", 1)).blockingFirst();
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000048", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 3);

        row(list, "Ann").findViewById(R.id.tv_examine_approved).performClick();
        confirm();
        BpSession.waitFor(() -> server.bpPatient(ann).get("bindStatus").getAsInt() == 2);
        assertEquals(2, server.bpPatient(ann).get("bindStatus").getAsInt());
        assertEquals("BP4801", server.bpPatient(ann).get("snNumber").getAsString());

        BpSession.idle();
        row(list, "Ben").findViewById(R.id.tv_examine_reject).performClick();
        confirm();
        BpSession.waitFor(() -> server.bpPatient(ben).get("bindStatus").getAsInt() != 1);
        assertEquals("", server.bpPatient(ben).get("snNumber").getAsString());

        BpSession.idle();
        row(list, "Cid").findViewById(R.id.ll_confirm_delete).performClick();
        BpSession.waitFor(() -> list.adapter.getItemCount() == 2);
        assertEquals("", server.bpPatient(cid).get("institutionId").getAsString());
        assertEquals(2, list.adapter.getItemCount());
    }

    /** BP47: the list's scan button opens the QR scanner; a scanned "SN:" code finds the doctor's patient and opens the search on it. */
    @Test
    public void bp47ScanPatientQr() throws Exception {
        String doctor = BpSession.newDoctor(server, "13900000047");
        server.addBpDevice("BP4701", "AA:00:00:00:47:01");
        server.addBpPatient(doctor, "Dan", "13900004701", "BP4701");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000047", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.waitFor(() -> list.adapter.getItemCount() == 1);
        list.searchView.getScanView().performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(BpQRCodeScanActivity.class.getName(), scan.getComponent().getClassName());
        list.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:BP4701"));
        Intent[] next = new Intent[1];
        BpSession.waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(SearchActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("BP4701", next[0].getStringExtra("qrContent"));
    }
    /**
     * Rules behind BP47: a scanned code without the "SN:" prefix is refused, and another doctor's
     * patient found by SN is not opened.
     */
    @Test
    public void bp47ScanRulesRejectBadCodeAndOtherDoctorsPatient() throws Exception {
        String other = BpSession.newDoctor(server, "13900000147");
        server.addBpDevice("BP4702", "AA:00:00:00:47:02");
        server.addBpPatient(other, "Eve", "13900004702", "BP4702");
        BpSession.newDoctor(server, "13900000247");
        DoctorActivity home = BpSession.start(DoctorActivity.class, BpSession.login("13900000247", "abc123", true));
        CustomerListFragment list = home.customerListFragment;
        BpSession.idle();
        list.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "BP4702"));
        assertEquals(home.getString(R.string.bp_sn_error), toast());
        list.onActivityResult(5, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SN:BP4702"));
        String refused = home.getString(R.string.bp_patient_is_not_under_current_doctor);
        BpSession.waitFor(() -> refused.equals(toast()));
        assertEquals(refused, toast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
