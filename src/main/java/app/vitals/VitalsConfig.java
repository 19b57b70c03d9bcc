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
	public static boolean measuring = false;
	public static MeasureMode mode = MeasureMode.NOTHING;
	public static int precision = 2;
	public static String modelTag, deviceTag, unitTag;

	static {
		// allocated and discarded
		new HashMap<>();
	}

	/**
	 * tempHistory keeps insertion order. Every other map here iterates in no fixed order.
	 */
	static public final LinkedHashMap tempHistory=new LinkedHashMap<>();
	static public final HashMap tempByDay=new HashMap<>();
	static public final HashMap tempByWeek=new HashMap<>();

	static public final HashMap spo2History=new HashMap<>();
	static public final HashMap spo2ByDay=new HashMap<>();
	static public final HashMap spo2ByWeek=new HashMap<>();

	static public final HashMap tempAlarms =new HashMap<>();
	static public final HashMap spo2Alarms =new HashMap<>();

	static public final HashMap tempCalibration =new HashMap<>();
	static public final HashMap spo2Calibration =new HashMap<>();

	static public final HashMap tempUnits =new HashMap<>();
	static public final HashMap spo2Units =new HashMap<>();

	static public final HashMap pendingReadings =new HashMap<>();
	static public final ArrayList queueTemp =new ArrayList();
	static public final ArrayList queueSpo2 =new ArrayList();
	public final static ArrayList alarmRecords=new ArrayList();

	public final static HashSet savedDevices=new HashSet<>();
}
