package model;

import com.st.app.common.entity.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One patient (person) of the temperature module's account, as the patient list of the server
 * gives it (HomeFragment2.parseResponse), passed between the screens as the "person" extra
 * (add/edit person, device list) and shown as one row of the home list, together with the latest
 * readings received from the person's devices.
 */
public class PersonRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Patient id on the server (empty for a person not created yet). */
    public String id;
    /** Identity card number. */
    public String identity;
    /** The person's name; the receiving flag is kept under "Covid" + userName. */
    public String userName;
    /** Institution (hotel) name the person stays at. */
    public String hotel;
    public String telephone;
    /** Hospital / patient number. */
    public String inhospitalId;
    /** Whether the temperature of this person is being received (pref "Covid" + userName). */
    public boolean covidEnabled;
    public String gender;
    /** Environment type: 0 community, 1 hotel, 2 school, 3 university. */
    public int scene;
    /** Age in years, -1 when unknown. */
    public int age = -1;
    public String institutionId;
    /** Latest readings ("" when none yet). */
    public String temperature;
    public String spo2;
    public String pulse;
    public String breath;
    /** Measuring mode of the temperature patch; 99 when unknown. */
    public int mode = 99;
    public String battery;
    /** Time of the latest reading. */
    public String measureTime;
    /** Room number, kept here for scene 0. */
    public String roomNo;
    /** Room number, kept here for scene 1. */
    public String hotelRoomNo;
    public String position;
    /** Devices bound to the person. */
    public List<Device> devices = new ArrayList<>();

    @Override
    public String toString() {
        return "PersonRecord{id='" + id + "', identity='" + identity + "', userName='" + userName + "', hotel='" + hotel
                + "', telephone='" + telephone + "', inhospitalId='" + inhospitalId + "', covidEnabled=" + covidEnabled
                + ", gender='" + gender + "', scene=" + scene + ", age=" + age + ", institutionId='" + institutionId
                + "', temperature='" + temperature + "', spo2='" + spo2 + "', pulse='" + pulse + "', breath='" + breath
                + "', mode=" + mode + ", battery='" + battery + "', measureTime='" + measureTime + "', roomNo='" + roomNo
                + "', hotelRoomNo='" + hotelRoomNo + "', position='" + position + "', devices=" + devices + '}';
    }
}
