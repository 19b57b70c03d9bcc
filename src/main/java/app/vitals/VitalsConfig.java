package app.vitals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class VitalsConfig {

	/**
	 * The string is split on commas, and each piece becomes one entry of the set.
	 */
	public final static HashSet<String> ignoredModels=new HashSet<>(Arrays.asList("DUA-AL00,b".split(","))) ;
	public static enum MeasureMode{
		NOTHING,
		ONLY_TEMP,
		ONLY_SPO2,
		TEMP_SPO2,
	}
	/**
	 * All fields are process-wide statics, shared by every caller and kept until the process ends.
	 */
	public static int sampleCount = 3;
	/** The login reported a new account; MainActivity then opens the add-person screen once. */
	public static boolean measuring = false;
	public static MeasureMode mode = MeasureMode.NOTHING;
	/** Which option picker is open (DeviceStateUtil selector values). */
	public static int precision = 2;
	public static String modelTag, deviceTag, unitTag;

	static {
		// allocated and discarded
		new HashMap<>();
	}

	/**
	 * tempHistory (person name to patient id) keeps insertion order. Every other map here iterates
	 * in no fixed order.
	 */
	static public final LinkedHashMap<String, String> tempHistory=new LinkedHashMap<>();
	static public final HashMap<String, Integer> tempByDay=new HashMap<>();
	static public final HashMap<String, Integer> tempByWeek=new HashMap<>();

	/** Patient id + "TEMP" to whether a temperature reading has arrived. */
	static public final HashMap<String, Boolean> tempReceived=new HashMap<>();
	static public final HashMap<String, String> spo2ByDay=new HashMap<>();
	/** Latest readings by patient id, restored into the person list when it reloads. */
	static public final HashMap<String, String> latestTemp=new HashMap<>();

	static public final HashMap<String, String> latestSpo2 =new HashMap<>();
	static public final HashMap<String, String> latestPulse =new HashMap<>();

	static public final HashMap<String, String> latestBreath =new HashMap<>();
	static public final HashMap<String, Integer> spo2Calibration =new HashMap<>();

	static public final HashMap<String, Integer> tempUnits =new HashMap<>();
	static public final HashMap<String, String> spo2Units =new HashMap<>();

	/** Institution id to name, from the institution lists the add-person screen loads. */
	static public final HashMap<String, String> pendingReadings =new HashMap<>();
	/** Service UUIDs of the bound temperature devices. */
	static public final ArrayList<String> tempQueue =new ArrayList<>();
	/** MACs of the bound SpO2 devices. */
	static public final ArrayList<String> spo2Queue =new ArrayList<>();
	/** Bound devices, listed on the firmware screen. */
	public final static ArrayList alarmQueue=new ArrayList();

	public final static HashSet<String> savedDevices=new HashSet<>();
}
