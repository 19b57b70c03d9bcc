package task;

import android.util.Log;

import com.st.app.common.base.BaseApplication;
import com.st.app.common.entity.DataDevice;
import com.st.app.common.entity.DataDevice_;
import com.st.app.common.entity.Msg;
import com.st.app.common.entity.Msg_;

import java.util.List;

import app.vitals.VitalsConfig;
import io.objectbox.Box;

/**
 * Removes what the app keeps locally of a deleted patient: the readings (DataDevice) and the
 * messages (Msg) stored for the patient id, and the latest readings kept for the home list.
 * Runs on its own thread (the delete callbacks start it).
 */
public final class DataCleaner implements Runnable {
    public final String patientId;

    public DataCleaner(String patientId) {
        this.patientId = patientId;
    }

    @Override
    public final void run() {
        if (patientId == null || BaseApplication.boxStore == null) {
            return;
        }
        Box<DataDevice> dataBox = BaseApplication.boxStore.boxFor(DataDevice.class);
        List<DataDevice> readings = dataBox.query().equal(DataDevice_.patientId, patientId).build().find();
        dataBox.i(readings);
        Box<Msg> msgBox = BaseApplication.boxStore.boxFor(Msg.class);
        List<Msg> messages = msgBox.query().equal(Msg_.patientId, patientId).build().find();
        msgBox.i(messages);
        VitalsConfig.latestTemp.remove(patientId);
        VitalsConfig.latestSpo2.remove(patientId);
        VitalsConfig.latestPulse.remove(patientId);
        VitalsConfig.latestBreath.remove(patientId);
        Log.v("DataCleaner", "patient " + patientId + ": removed " + readings.size() + " readings, "
                + messages.size() + " messages");
    }
}
