/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * the annotations. The calls cover work tickets and their comments, sign-in, registration and SMS
 * codes, patient records and device binding, calibration, file uploads, pressure data queries,
 * messages and the app version lookup. Every method returns an RxJava Observable of a
 * BaseResponseEntity envelope, so a request is only sent once a caller subscribes. The typed
 * payload, where one is declared, is bound by the converter configured on the Retrofit instance.
 * Relative paths resolve against that instance's base URL, so trailing slashes such as in
 * v2/worksheet/ reach the server exactly as written.
 */
package data.api;

import com.st.app.common.entity.PrivacyAgreementResult;
import com.st.app.common.entity.ResetPswParamsBean;
import com.st.app.common.entity.UpdatePhoneParams;
import com.st.app.common.entity.UserByUsernameBean;
import com.brivibex.bp.entity.AddPatientResultBean;
import com.brivibex.bp.entity.BaseResponseEntity;
import com.brivibex.bp.entity.BindSnBean;
import com.brivibex.bp.entity.CalibrationBean;
import com.brivibex.bp.entity.CalibrationPressureBean;
import com.brivibex.bp.entity.CalibrationTimeBean;
import com.brivibex.bp.entity.ChangeBindBean;
import com.brivibex.bp.entity.CheckTicketBean;
import com.brivibex.bp.entity.CustomerBean;
import com.brivibex.bp.entity.DayDataBean;
import com.brivibex.bp.entity.DeviceBean;
import com.brivibex.bp.entity.InsertMsgBean;
import com.brivibex.bp.entity.LeaveMessageBean;
import com.brivibex.bp.entity.LoginBean;
import com.brivibex.bp.entity.MessageResult;
import com.brivibex.bp.entity.ModifyPatientDao;
import com.brivibex.bp.entity.NewMessageResult;
import com.brivibex.bp.entity.OrganBean;
import com.brivibex.bp.entity.PatientBaseInfoDao;
import com.brivibex.bp.entity.PatientCountBean;
import com.brivibex.bp.entity.PatientDao;
import com.brivibex.bp.entity.RegisterBean;
import com.brivibex.bp.entity.RowsBean;
import com.brivibex.bp.entity.SobPressureBean;
import com.brivibex.bp.entity.SubmitPersonalInfoBean;
import com.brivibex.bp.entity.TicketCountBean;
import com.brivibex.bp.entity.UnBindInsBean;
import com.brivibex.bp.entity.UnbindSnBean;
import com.brivibex.bp.entity.UpdateBean;
import com.brivibex.bp.entity.UpdateFileBean;
import com.brivibex.bp.entity.UpdateInfoBean;
import com.brivibex.bp.entity.VersionQueryBean;
import com.brivibex.bp.entity.WorkOrderBean;
import com.brivibex.bp.entity.WorkRowsBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService2 {

    // 检查单子是否存在
    @GET("v2/worksheet/checkExist/{id}")
    Observable<BaseResponseEntity<CheckTicketBean>> checkTicketExists(@Path("id") String ticketId);

    // 获取单子的评论
    @GET("v2/worksheetComment/{id}")
    Observable<BaseResponseEntity<LeaveMessageBean>> getLeaveMessages(@Path("id") String ticketId, @Query("pageSize") String pageSize, @Query("page") String page);

    // 创建评论
    @POST("v2/worksheetComment/")
    Observable<BaseResponseEntity> createComment(@Body Map<String, String> params);

    // 获取单子
    @GET("v2/worksheet/doctor/{id}")
    Observable<BaseResponseEntity<WorkOrderBean>> getWorkOrdersOfDoctor(@Path("id") String doctorId, @QueryMap Map<String, String> params);

    // 获取医生单子中的客户
    @GET("v2/worksheet/doctor/{id}")
    Observable<BaseResponseEntity<CustomerBean>> getCustomersOfDoctor(@Path("id") String doctorId, @QueryMap Map<String, String> params);

    // 获取单子
    @GET("v2/worksheet/{id}")
    Observable<BaseResponseEntity<WorkRowsBean>> getWorkOrderById(@Path("id") String ticketId);

    // 获取单子通过snumber
    @GET("v2/worksheet/getBySnNumber")
    Observable<BaseResponseEntity<WorkRowsBean>> getWorkOrderBySn(@Query("snNumber") String snNumber);

    // 创建单子
    @POST("v2/worksheet/")
    Observable<BaseResponseEntity<WorkRowsBean>> createWorkOrder(@Body Map<String, String> params);

    // 修改单子
    @PUT("v2/worksheet/sn")
    Observable<BaseResponseEntity<Object>> updateWorkOrderSn(@Body Map<String, String> params);

    // 获取用户信息
    @GET("user/getUserInfo")
    Observable<BaseResponseEntity<UserByUsernameBean>> getUserByUsername(@Query("username") String username);

    // 更新用户信息
    @PUT("user/updateUserV2")
    Observable<BaseResponseEntity> updateUser(@Body UpdatePhoneParams params);

    // 发送注销短信
    @GET("v1/sms/service/logout/{phoneNumber}")
    Observable<BaseResponseEntity> logout(@Path("phoneNumber") String phoneNumber);

    // 检查短信验证码
    @GET("v1/sms/service/checkSmCode")
    Observable<BaseResponseEntity> checkSmsCode(
            @Query("phone") String phone,
            @Query("smsCode") String smsCode,
            @Query("type") String type);

    // 发送登录短信
    @GET("v1/sms/service/login/{phoneNumber}")
    Observable<BaseResponseEntity> sendLoginSms(@Path("phoneNumber") String phoneNumber);

     // 发送注册短信
    @GET("v1/sms/service/register/{phoneNumber}")
    Observable<BaseResponseEntity> sendRegisterSms(@Path("phoneNumber") String phoneNumber);

    // 发送密码短信
    @GET("v1/sms/service/password/{phoneNumber}")
    Observable<BaseResponseEntity> sendPasswordSms(@Path("phoneNumber") String phoneNumber);

    // 发送变更短信
    @GET("v1/sms/service/change/{phoneNumber}")
    Observable<BaseResponseEntity> sendChangeSms(@Path("phoneNumber") String phoneNumber);

    // 用户登录
    @POST("v2/auth/login")
    Observable<BaseResponseEntity<LoginBean>> login(@Body Map<String, String> params);

    // 账号登录
    @POST("v2/auth/login")
    Observable<BaseResponseEntity<LoginBean>> loginByAccount(@Body Map<String, String> params);

    // 用户注册
    @POST("v2/auth/register")
    Observable<BaseResponseEntity<RegisterBean>> register(@Body Map<String, String> params);

    // 根据电话号码获取患者信息
    @GET("v2/patient/management/pateintByPhone/{phoneNumber}")
    Observable<BaseResponseEntity<RowsBean>> getPatientByPhone(@Path("phoneNumber") String phoneNumber);

    // 更新患者基本信息
    @PUT("v2/patient/management/updateBasicInformation/")
    Observable<BaseResponseEntity<RowsBean>> updatePatientBaseInfo(@Body PatientBaseInfoDao patientBaseInfoDao);

    // 根据 SN 获取患者信息
    @GET("v2/patient/management/sn/{snNumber}")
    Observable<BaseResponseEntity<RowsBean>> getPatientBySn(@Path("snNumber") String snNumber);

    // 绑定 SN
    @POST("v2/patient/management/bindSn/")
    Observable<BaseResponseEntity> bindSn(@Body BindSnBean bindSnBean);

    // 改变绑定
    @POST("v2/patient/management/changeBind")
    Observable<BaseResponseEntity> changePatientBind(@Body ChangeBindBean changeBindBean);

    // 获取患者基本信息
    @GET("v2/patient/management/id/{id}")
    Observable<BaseResponseEntity<RowsBean>> getPatientById(@Path("id") String patientId);

    // 获取患者信息列表
    @GET("v2/patient/management/getPatientListByDoctorV2/{doctorId}")
    Observable<BaseResponseEntity<CustomerBean>> getPatientListByDoctor(
            @Header("headerActionName") String webOrMobile,
            @Path("doctorId") String doctorId,
            @QueryMap Map<String, String> params);

    // 根据账户 id 获取患者信息
    @GET("v2/patient/management/getByAccountId")
    Observable<BaseResponseEntity<RowsBean>> getPatientByAccount(@Query("accountId") String accountId);

    // 获取机构列表
    @GET("v2/patient/management/findInstitutions")
    Observable<BaseResponseEntity<List<OrganBean>>> findInstitutions();

    // 获取单子
    @GET("v2/worksheet/getByAccountId")
    Observable<BaseResponseEntity<List<WorkRowsBean>>> getWorkOrdersByAccount(
            @Query("accountId") String accountId);

    // 获取客户的总数量
    @GET("v2/patient/management/patientCount/{id}")
    Observable<BaseResponseEntity<PatientCountBean>> getPatientCount(
            @Path("id") String patientId);

    // 提交个人信息
    @POST("v2/patient/management/totalSubmit")
    Observable<BaseResponseEntity> submitPersonalInfo(
            @Body SubmitPersonalInfoBean bean);

    // 创建病人获取病人信息
    @POST("v2/patient/management/")
    Observable<BaseResponseEntity<AddPatientResultBean>> addPatient(@Body PatientDao params);

    // 修改获取病人信息
    @PUT("v2/patient/management/")
    Observable<BaseResponseEntity> modifyPatient(@Body ModifyPatientDao params);

    // 修改密码
    @PATCH("v2/auth/changePassword")
    Observable<BaseResponseEntity> changePassword(@Body Map<String, String> params);

    // 验证短信验证码
    @GET("sms/checkSms")
    Observable<BaseResponseEntity> checkSms(
            @Query("phone") String phone,
            @Query("smsCode") String smsCode,
            @Query("type") String type,
            @Query("safeCheck") boolean safeCheck);

    // 发送短信验证码
    @GET("sms/sendSms")
    Observable<BaseResponseEntity> sendSms(
            @Query("phone") String phone,
            @Query("type") String type);

    // 提交校准压力
    @POST("v2/calibration/pressure")
    Observable<BaseResponseEntity<CalibrationBean>> submitCalibrationPressure(
            @Body CalibrationPressureBean calibrationPressureBean);

    // 提交校准时间
    @POST("v2/calibration/standardTime")
    Observable<BaseResponseEntity<CalibrationBean>> submitCalibrationTime(
            @Body CalibrationTimeBean calibrationTimeBean);

    // 查找校准
    @GET("v2/calibration/findCalibration")
    Observable<BaseResponseEntity<CalibrationBean>> findCalibration(
            @QueryMap Map<String, String> params);

    // 删除用户
    @DELETE("user/deleteUser")
    Observable<BaseResponseEntity> deleteUser(@Query("stuid") String studentId);

    // 根据 SN 获取设备
    @GET("v2/device/management/sn/{snNumber}")
    Observable<BaseResponseEntity<DeviceBean>> getDeviceBySn(@Path("snNumber") String snNumber);

    /**
     * Fetches ticket totals for one doctor as a TicketCountBean. The doctor id travels in the
     * query string rather than the path, so a null id is simply left out of the request instead of
     * failing, unlike the doctor-scoped worksheet calls above that put the id in the path. For
     * example, doctorId "d1" produces v2/worksheet/count?doctorId=d1 relative to the base URL. The
     * fixed segment count sits beside v2/worksheet/{id}; which handler answers is up to the
     * server.
     */
    @GET("v2/worksheet/count")
    Observable<BaseResponseEntity<TicketCountBean>> getTicketCount(@Query("doctorId") String doctorId);

    // 获取隐私协议
    @GET("privacy/find")
    Observable<BaseResponseEntity<PrivacyAgreementResult>> getPrivacyAgreement();

    // 上传文件
    @Multipart
    @POST("v2/file/uploads")
    Observable<BaseResponseEntity<List<UpdateFileBean>>> uploadFiles(@Part List<MultipartBody.Part> files);

    // 上传 SN 的文件
    @Multipart
    @POST("v2/file/uploadSn")
    Observable<BaseResponseEntity<List<UpdateFileBean>>> uploadSnFiles(@Part List<MultipartBody.Part> files);

    // 上传用户 log 的文件
    @Multipart
    @POST("v2/file/uploadUserLogFile")
    Observable<BaseResponseEntity<List<UpdateFileBean>>> uploadUserLogFiles(@Part List<MultipartBody.Part> files);

    // 解析 sobPressure 文件
    @Multipart
    @POST("v2/sobPressure/parseV2")
    Observable<BaseResponseEntity<UpdateBean>> parseSobPressureFile(@Part List<MultipartBody.Part> files);

    // 查看上传记录
    @GET("v2/sobPressure/getUploadLog")
    Observable<BaseResponseEntity<List<UpdateInfoBean>>> getUploadLogs(@Query("patientId") String patientId);

    // 获取病人的数据接口，日期查询
    @GET("v2/sobPressureResult/getData")
    Observable<BaseResponseEntity<SobPressureBean>> getSobPressureData(
            @Query("patientId") String patientId,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate);

    // 获取病人的数据接口，全部查询
    @GET("v2/sobPressureResult/getAllData")
    Observable<BaseResponseEntity<SobPressureBean>> getAllSobPressureData(
            @Query("patientId") String patientId);

    // 获取病人的日期数据接口
    @GET("v2/sobPressure/getDataByDay")
    Observable<BaseResponseEntity<DayDataBean>> getSobPressureDayData(
            @Query("patientId") String patientId,
            @Query("recordDate") String recordDate);

    // 通过短信重置密码
    @PUT("user/ModifyPasswordBySms")
    Observable<BaseResponseEntity> resetPassword(@Body ResetPswParamsBean params);

    // 发送消息
    @POST("v2/message/insert")
    Observable<BaseResponseEntity> insertMessage(@Body InsertMsgBean params);

    /**
     * Reads new messages for a user into a NewMessageResult, a different shape from the paged
     * MessageResult that the two calls below return. Because type is a primitive int it is always
     * sent, so a value of 0 appears as type=0 rather than being omitted. A null userId, being a
     * String, is dropped from the query instead.
     */
    @GET("v2/message/find")
    Observable<BaseResponseEntity<NewMessageResult>> findNewMessages(
            @Query("userId") String userId,
            @Query("type") int type);

    /**
     * Pages through messages addressed to a doctor; the Java parameter is named userId but is sent
     * under the doctorId key. pageNum and pageSize are ints and are always written, so pageNum 2
     * with pageSize 20 produces doctorId=d1&pageNum=2&pageSize=20. This interface does not fix
     * whether the first page is 0 or 1. getLeaveMessages pages with the keys page and pageSize as
     * strings, so a shared paging helper would have to map both names and types.
     */
    @GET("v2/message/findByDoctor")
    Observable<BaseResponseEntity<MessageResult>> findDoctorMessages(
            @Query("doctorId") String userId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /**
     * Same paging shape as findDoctorMessages, but the id is sent as patientId, again from a Java
     * parameter named userId. Both calls return MessageResult, so the code that renders a message
     * page can take either result; only the path and query key decide whose messages come back.
     * pageNum and pageSize are always sent because they are primitive ints.
     */
    @GET("v2/message/findByPatient")
    Observable<BaseResponseEntity<MessageResult>> getPatientMessages(
            @Query("patientId") String userId,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    // 解绑 SN
    @POST("v2/patient/management/unbindSn/")
    Observable<BaseResponseEntity> unbindSn(@Body UnbindSnBean params);

    // 解绑机构
    @POST("v2/patient/management/unBindIns")
    Observable<BaseResponseEntity> unbindInstitution(@Body UnBindInsBean params);

    // 查询患者与归属机构医生解绑消息
    @GET("v2/message/patientUnbindIns")
    Observable<BaseResponseEntity> queryPatientUnbindInstitution(@Query("patientId") String patientId,
                                                                 @Query("doctorId") String doctorId);

    // 消息已读
    @GET("v2/message/updateStatus")
    Observable<BaseResponseEntity> markMessageRead(@Query("id") String id);

    // 所有消息标记为已读
    @GET("v2/message/readAllMessage")
    Observable<BaseResponseEntity> readAllMessages(@Query("userId") String id,@Query("isPatient") int isPatient);

    // 同意绑定
    @GET("v2/patient/management/approveBind")
    Observable<BaseResponseEntity> approveBind(@Query("id") String id);
    // 拒绝绑定
    @GET("v2/patient/management/rejectBind")
    Observable<BaseResponseEntity> rejectBind(@Query("id") String id);

    // 获得app 版本更新号
    @GET("v2/appVersion/management/")
    Observable<BaseResponseEntity<VersionQueryBean>> getAppVersion(@Query("terminal") String terminal);
}
