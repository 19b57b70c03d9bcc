package com.brivibex.bp.util;

/**
 * Constant holder for preference keys, intent extra names, intent action strings and integer
 * status codes. Most string keys are built as MODULE_NAME plus a suffix, so PATIENT_ID evaluates
 * to "BppatientId". Others are plain literals.
 */
public class BPKey {
    /**
     * Prepended to most keys below. Changing it renames every such stored key, so values saved
     * under the old names would no longer be found.
     */
    public final static String MODULE_NAME = "Bp";

    /**
     * Like WEAR_DISPLAY_PAGE, CHART, CUSTOMER and several others, this value has no MODULE_NAME
     * prefix and does not change with it.
     */
    public static final String PLUGIN = "PLUGIN";
    /**
     * Extra names for intents. The private constructor prevents instances. The values start with a
     * literal lowercase "bp", not with MODULE_NAME.
     */
    public static class IntentKey {
        private IntentKey() {
        }

        public final static String MESSAGE_TYPE = "bpIntentKeyMessageType";
        public final static String ORGAN_SELECT_TAG = "bpIntentKeyOrganSelectTag";
        public final static String PERSONAL_INFO = "bpIntentKeyPersonalInfo";
        public final static String NOTIFICATION_TYPE = "bpIntentKeyNotificationType";
    }


    public static final String IS_PATIENT = MODULE_NAME + "isPatient";

    /**
     * PATIENT_ID and DOCTOR_ID are read from shared preferences by SendMsgService through
     * PrefsUtil, with "" as the default.
     */
    public static final String PATIENT_ID = MODULE_NAME + "patientId";
    public static final String TELEPHONE = MODULE_NAME + "telephone";

    public static final String DOCTOR_ID = MODULE_NAME + "doctorId";
    public static final String DOCTOR_NAME = MODULE_NAME + "doctorName";
    public static final String DOCTOR_PHONE = MODULE_NAME + "doctorPhone";

    public static final String INSTITUTION_ID = MODULE_NAME + "institutionId";

    public static final String ACCOUNT_ID = MODULE_NAME + "accountId";
    public static final String USER_NAME = MODULE_NAME + "userName";
    public static final String USER_PASS_WORD = MODULE_NAME + "passWord";

    public static final String ACTIVE = MODULE_NAME + "active";
    public static final String WEAR_NUMBER = MODULE_NAME + "wearNumber";
    /**
     * Unprefixed, so its value is exactly "display_page".
     */
    public static final String WEAR_DISPLAY_PAGE = "display_page";


    public static final String CHART = "chart";
    public static final String CUSTOMER = "customer";

    public static final String CONNECT_PATIENT_ID = MODULE_NAME + "connectPatientId";
    public static final String CONNECT_SN_NUMBER = MODULE_NAME + "connectSnNumber";
    public static final String CONNECT_CREATE_ID = MODULE_NAME + "connectCreateId";
    public static final String CONNECT_PATIENT_TELEPHONE = MODULE_NAME + "connectPatientTelephone";
    public static final String BIND_STATUS=MODULE_NAME+"bindStatus";

    public static final String DOCTOR_ITEM_SN_NUMBER = MODULE_NAME + "doctorItemSnNumber";
    public static final String DOCTOR_ITEM_PATIENT_ID = MODULE_NAME + "doctorItemPatientId";
    public static final String DOCTOR_ITEM_CREATE_ID = MODULE_NAME + "doctorItemCreateId";

    public static final String SMS_CODE = MODULE_NAME + "code";
    public static final String SMS_NAME = MODULE_NAME + "smsName";

    public static final String IS_LOGIN_BY_SMS = MODULE_NAME + "isLoginBySMS";
    public static final String READ_TICKET_REFRESH = "ReadTicketRefresh";
    /**
     * Its value is "TickerDetail", which is spelled differently from the constant name. Refer to
     * the constant rather than retyping the string.
     */
    public static final String TICKET_DETAIL = "TickerDetail";

    public static final String CREATE_DATE = MODULE_NAME + "createDatetime";
    public static final String UPDATE_TIME = MODULE_NAME + "updateTime";
    public static final String IS_UPDATE = MODULE_NAME + "isUpdate";
    /**
     * Evaluates to "Bpfalse", the prefix plus the literal word false. It is a string key, not a
     * boolean.
     */
    public static final String LOGIN_OUT = MODULE_NAME + "false";

    public static final String DOCTOR_CHANGE_FRAGMENT = "doctorChangeFragment";

    public static final String INSTITUTION_NAME = MODULE_NAME + "institutionName";

    /**
     * A fixed literal that is not built from MODULE_NAME.
     */
    public static final String ENGINEERID = "111111110000";


    //--------------------------------task----------------------------------------

    public static final int TICKET_PLAN_CONFIRM = 2;  //待确认
    /**
     * The ticket codes run from 1 (TICKET_UPDATE) to 5 (TICKET_PLAN_NOT_PASS). Each is distinct,
     * so one int can hold any of them.
     */
    public static final int TICKET_BRACE_MAKING = 3;   //制造
    public static final int TICKET_ORDER_FINISH = 4;  //订单完成
    public static final int TICKET_UPDATE = 1;
    public static final int TICKET_PLAN_NOT_PASS = 5;
    /**
     * Five MAC address slots. The first has no digit suffix ("BpmacAddress"), while the rest end
     * in 2 to 5.
     */
    public static final String MAC_ADDRESS = MODULE_NAME + "macAddress";
    public static final String MAC_ADDRESS2 = MODULE_NAME + "macAddress2";
    public static final String MAC_ADDRESS3 = MODULE_NAME + "macAddress3";
    public static final String MAC_ADDRESS4 = MODULE_NAME + "macAddress4";
    public static final String MAC_ADDRESS5 = MODULE_NAME + "macAddress5";

    /**
     * These match the MAC slots one-to-one by number, but all five carry a digit, from "Bpbm1" to
     * "Bpbm5".
     */
    public static final String BM1 = MODULE_NAME + "bm1";
    public static final String BM2 = MODULE_NAME + "bm2";
    public static final String BM3 = MODULE_NAME + "bm3";
    public static final String BM4 = MODULE_NAME + "bm4";
    public static final String BM5 = MODULE_NAME + "bm5";


    /**
     * One prefixed key per patient profile field, each evaluating to "Bppatient" plus the field
     * name.
     */
    public static final String PATIENT_CREATE_DATE_TIME = MODULE_NAME + "patientCreateDateTime";
    public static final String PATIENT_MODIFY_DATE_TIME = MODULE_NAME + "patientModifyDateTime";
    public static final String PATIENT_RESSER = MODULE_NAME + "patientResser";
    public static final String PATIENT_FT_DIAG = MODULE_NAME + "patientFtDiag";
    public static final String PATIENT_SN_NUMBER = MODULE_NAME + "patientSnNumber";
    public static final String PATIENT_ACTIVE = MODULE_NAME + "patientActive";
    public static final String PATIENT_SS = MODULE_NAME + "patientSs";
    public static final String PATIENT_USER_NAME = MODULE_NAME + "patientUserName";
    public static final String PATIENT_STATUS = MODULE_NAME + "patientStatus";
    public static final String PATIENT_CREATE_USER_ID = MODULE_NAME + "patientCreateUserId";
    public static final String PATIENT_COBB = MODULE_NAME + "patientCobb";
    public static final String PATIENT_DELETED = MODULE_NAME + "patientDeleted";
    public static final String PATIENT_ACCOUNT_ID = MODULE_NAME + "patientAccountId";
    public static final String PATIENT_AGE = MODULE_NAME + "patientAge";
    public static final String PATIENT_INSTITUTION_ID_STATUS = MODULE_NAME + "patientInstitutionIdStatus";
    public static final String PATIENT_IS_CALIB = MODULE_NAME + "patientIsCalib";


    //---------------------------------------PatientStatus-----------------------------------

    public enum PatientStatus {
        /**
         * ordinal() follows declaration order, from NOT_GENERATED at 0 to BENCHMARKING at 8.
         * Inserting or reordering constants changes those numbers, and renaming one changes name()
         * and valueOf().
         */
        NOT_GENERATED,
        BEGIN, //病例开始
        DESIGING, //方案设计
        DESIGN_COMPLETED, //方案完成
        TO_BE_CONFIRMED, //待确认
        HAS_CONFIRMED, //已确认
        COMPLETE_TREATMENT, //完成治疗
        REFUSE,//拒绝
        BENCHMARKING//比对中

    }

    /**
     * Plain literals with no MODULE_NAME prefix.
     */
    public static final String INSERT_WORD = "insert_word";
    public static final String SEARCH_WORD = "search_word";
    public static final String ORDER_CLAUSE = "order_clause";
    public static final String SCAN_CODE = "scan_order";

    //---------------------------------------blue-----------------------------------------------
    public static final int BLE_CONNECT_SUCCESS = 0;
    /**
     * The connection codes are success 0, failed -1, ongoing 1, disconnect 2, enable 3 and disable
     * 4. They are all distinct, so a single int status can carry any of them.
     */
    public static final int BLE_CONNECT_FAILED = -1;
    public static final int BLE_CONNECT_ON_GOING = 1;
    public static final int BLE_DISCONNECT = 2;
    public static final int BLE_ENABLE = 3;
    public static final int BLE_DISABLE = 4;

    /**
     * Unprefixed, unlike the BLE keys that follow it.
     */
    public static final String BLE_STATUS = "BleStatus";
    public static final String BLE_AUTHENTICATION_TYPE = MODULE_NAME + "blueType";
    public static final String BLE_AUTHENTICATION_RESULT = MODULE_NAME + "blueResult";
    public static final String BLE_PRESSURE_DATA = MODULE_NAME + "bluePressure";
    public static final String BLE_PARAM = MODULE_NAME + "blueService";
    public static final String BLE_DATA_PARM = MODULE_NAME + "blueData";
    public static final String DCB_MAC_ADDRESS_LIST = MODULE_NAME + "dcbMacAddressList";
    public static final String DCB_BM_LIST = MODULE_NAME + "dcbBmList";
    public static final String DCB_PRESSURE_LIST = MODULE_NAME + "dcbPressureList";
    public static final String BLE_HISTORY_DATE_TIME = MODULE_NAME + "historyDate";
    public static final String BLE_DEVICE_MAC = MODULE_NAME + "deviceMac";
    /**
     * Action strings are full dotted names, not built from MODULE_NAME. Sender and receiver must
     * use the same constant for an intent to match.
     */
    public static final String BLE_SERVICE_ACTION = "com.brivibex.bp.action.ble";
    public static final String BLE_SERVICE_DATA_ACTION = "com.brivibex.bp.action.data.ble";
    public static final String BLE_HISTORY_ACTION = "com.brivibex.bp.action.history";
    /**
     * The value's spelling must be matched exactly by anything that filters on it, so always use
     * the constant.
     */
    public static final String BLE_AUTHENTICATION_TRANSFORM_COMMOND = "com.brivibex.bp.action.authenication.transform.commnd";
    /**
     * Evaluates to "Bpschedule".
     */
    public static final String BLE_TRANSFORM_PROGRESS = MODULE_NAME + "schedule";
    public static final String DOCTOR_SETTING = "DoctorSettings";

    //Dcb 相关
    public static final String SP_KEY_SELECT_SECTOR_NUMBER = "spKeySelectSectorNumber";  //扇区号
    /**
     * The Dcb SP_KEY_ values are unprefixed literals identical to their constant names in lower
     * camel case.
     */
    public static final String SP_KEY_RECORD_HIGHLIGHT_DATE = "spKeyRecordHighlightDate"; //扇区内有历史数据的日期高亮标识

    public static final String SP_KEY_RECORD_REAL_DATA = "spKeyRecordRealData"; //记录当前第一个动态曲线


    //-----------------------通知类型------------------
    public static final String EVENT_TYPE_SOB_NORMAL_ORDER = "eventTypeSobNormalOrder";
    /**
     * The event type strings are unprefixed literals, each equal to its constant name in lower
     * camel case.
     */
    public static final String EVENT_TYPE_SOB_DISCONNECT = "eventTypeSobDisconnect";
    public static final String EVENT_TYPE_HISTORY_DATA_FINISH = "eventTypeHistoryDataFinish";
    public static final String EVENT_TYPE_EXAMINE_INSTITUTION = "eventTypeExamineInstitution";
    public static final String EVENT_TYPE_EXAMINE_SOB = "eventTypeExamineSob";

    /**
     * Unprefixed key, value "refresh_chart_data".
     */
    public static final String REFRESH_CHART_DATA = "refresh_chart_data";


}
