/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface: the companion object
 * holds the request paths, and each abstract method binds one of them to an HTTP verb. Each method
 * maps its Kotlin arguments onto query, path, form, multipart or JSON body parts and names the
 * class the response is converted into. Nothing here runs on its own; a Retrofit instance builds
 * the implementation and resolves paths without a leading slash against its base URL, while the
 * few with a leading slash resolve against the host root. Every method returns an RxJava 2
 * Observable, so that Retrofit instance needs a call adapter for Observable. Several paths are
 * shared by two or more constants or methods, which differ only in the parameters they send and
 * the class they decode.
 */
package cn.brinotor.zzphe.mobile.doctor.api

import cn.brinotor.zzphe.mobile.doctor.bean.AllCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.AllTaskCarBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarAlarmBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarDeviceBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarEcHisBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarEnvHisBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarHeadingBody
import cn.brinotor.zzphe.mobile.doctor.bean.CarImBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarObdBean
import cn.brinotor.zzphe.mobile.doctor.bean.CarPresHisBean
import cn.brinotor.zzphe.mobile.doctor.bean.CkHeadBean
import cn.brinotor.zzphe.mobile.doctor.bean.CkHosBody
import cn.brinotor.zzphe.mobile.doctor.bean.CkPsdBean
import cn.brinotor.zzphe.mobile.doctor.bean.ContactsBean
import cn.brinotor.zzphe.mobile.doctor.bean.DbVideoListBean
import cn.brinotor.zzphe.mobile.doctor.bean.DbVideoPathBean
import cn.brinotor.zzphe.mobile.doctor.bean.DevByIdBean
import cn.brinotor.zzphe.mobile.doctor.bean.DriverListBean
import cn.brinotor.zzphe.mobile.doctor.bean.HandoverDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.HandoverListBean
import cn.brinotor.zzphe.mobile.doctor.bean.HeReDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.HovStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.ImTempListBean
import cn.brinotor.zzphe.mobile.doctor.bean.ImTokenBean
import cn.brinotor.zzphe.mobile.doctor.bean.ImTopGroupBean
import cn.brinotor.zzphe.mobile.doctor.bean.ImUserListBean
import cn.brinotor.zzphe.mobile.doctor.bean.LoadMyLocBean
import cn.brinotor.zzphe.mobile.doctor.bean.LoadPicBean
import cn.brinotor.zzphe.mobile.doctor.bean.LoginBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapCarNumBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic
import cn.brinotor.zzphe.mobile.doctor.bean.MapHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.MapTaskCar
import cn.brinotor.zzphe.mobile.doctor.bean.MapTaskDet
import cn.brinotor.zzphe.mobile.doctor.bean.MapTaskPerTa
import cn.brinotor.zzphe.mobile.doctor.bean.ObdHisBean
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean
import cn.brinotor.zzphe.mobile.doctor.bean.PatientInfoBody
import cn.brinotor.zzphe.mobile.doctor.bean.PicBean
import cn.brinotor.zzphe.mobile.doctor.bean.ReVideoBean
import cn.brinotor.zzphe.mobile.doctor.bean.ReVideoListBean
import cn.brinotor.zzphe.mobile.doctor.bean.RongAddStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.RoomListBean
import cn.brinotor.zzphe.mobile.doctor.bean.RtcRoomListBean
import cn.brinotor.zzphe.mobile.doctor.bean.RtvInviBean
import cn.brinotor.zzphe.mobile.doctor.bean.RtvInviTreeBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyGrUsBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyReBean
import cn.brinotor.zzphe.mobile.doctor.bean.RyUsBean
import cn.brinotor.zzphe.mobile.doctor.bean.SaveUserBean
import cn.brinotor.zzphe.mobile.doctor.bean.TasCarListBean
import cn.brinotor.zzphe.mobile.doctor.bean.TokenStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.TrajectoryBean
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsBean
import cn.brinotor.zzphe.mobile.doctor.bean.UnitsVideoBean
import cn.brinotor.zzphe.mobile.doctor.bean.UsRyBean
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.body.AddPatientInformationBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.AdvanceNoticeBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.AlarmBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.CrTaskBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.CreateUltrasoundReportBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.ElectronicMedicalRecordsBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.ExpertiseModificationBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.GetAllCarBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.InviRyBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.JpushInvitationBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.MedicalRecordMedicalDataBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.ModifyPatientInformationBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.QNtheRoomTokenBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.RongAddBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.RtcInviBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.SaveUserBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.TopBody
import cn.brinotor.zzphe.mobile.doctor.bean.canlTaskBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.AddPatientInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.AdvanceNoticeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.AlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.AllDeviceQuantityResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.AppUpdateDetectResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.AttendancePunchCardResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.BaiduOCRTokenResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.BedInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarBackBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarCompleteBody
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarHeadingBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.CarTaskStatisticsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.CkHosBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.ConditionStatisticsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.CrTaskBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.CreateUltrasoundReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.CurrentRoleInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.D6ECGReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.DeviceDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.DeviceVentilationAlarmThresholdResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.DeviceVentilationControlParametersResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ECGTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ElectrocardiogramReportListDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ElectronicMedicalRecordsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.EmrsDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.ExpertiseModificationesult
import cn.brinotor.zzphe.mobile.doctor.bean.response.HdVideoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.HosDetBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalCenterDataBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalListDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.IndividualPatientInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.InquiryAdvanceNoticeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.InviPerBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.JpushInvitationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.LiUntiBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.MapPerStateBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordInformationUnderTaskListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordMedicalDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MedicalRecordsListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageDetailDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.MessageListDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ModifyPatientInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.N1ECGReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.NotificationMessageDeletionResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.ObtainVentilationControlParametersResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.OxygenTrendBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.PTZControlOperateResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientHistoricalMedicalDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInfoBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientInformationListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientMedicalReportResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PatientSerialNumberToObtainRealTimeDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PdfResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PreInformedSingleTaskResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.PtzControlListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.QNtheRoomTokenResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBloodGasListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryBrainHospitalResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.QueryResourcesResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyDocterListBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRoomListBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRoomNameBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.RyRueRoomResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskCountQueryResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskDetInfoResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskPersonalInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TaskStartAddressResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TodaySAttendanceInformationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TotalMissionMileageQueryResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TroponinDetailsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.TroponinResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasonicWaveDiagnosticListResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasonicWavePDFResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UltrasoundReportDetailsResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UnreadMessageNumberResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.UserOrgBean
import cn.brinotor.zzphe.mobile.doctor.bean.response.VehicleDrivingDataResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilationSystemConfigurationResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorDataAccordingToTimeResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorRespiratorMKResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorRespiratorMPResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorTimelineResult
import cn.brinotor.zzphe.mobile.doctor.bean.response.VideoPathResult

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface XYAPI {
    companion object {
        /**
         * A POST to this path creates a notice. GET_ADVANCE_NOTICE reads one by {id`}, and
         * UP_ADVANCE_NOTICE updates one by POSTing to {id}/patch, so none of the three requests
         * uses the PATCH verb.
         */
        const val ADD_ADVANCE_NOTICE = "zzphe-service-emr-association/pins"
        /**
         * NeHandover posts an AdvanceNoticeBody here, the same body type the notice endpoints
         * take. HANDOVER_DET and HANDOVER_LIST read from the same handover-sheets collection.
         */
        const val ADD_HANDOVER = "zzphe-service-emr-association/handover-sheets"
        /**
         * NeHandoverYl sends the same AdvanceNoticeBody as NeHandover, but to the statistics
         * service rather than the handover-sheets collection. It decodes the reply as the same
         * AdvanceNoticeResult.
         */
        const val ADD_HANDOVERYL = "zzphe-service-statistics/previewPDF"
        /**
         * This is the same string as PATIENT_ID_QUERY_DATA. addPatientInformation POSTs a body
         * here, while getIndividualPatientInformation GETs it with repeated ids, so the verb alone
         * selects create or lookup.
         */
        const val ADD_PATIENT_INFORMATION = "zzphe-service-emr-association/patients"
        //检测是否有新版本
        const val APP_UPDATE = "https://www.lantevan.com/apiv2/app/check"
        //登录模块
        const val APP_USER_LOGIN = "zzphe-service-security-auth/auth/login"
        /**
         * queryTodaySAttendanceInformation reads this path and sends no parameters at all.
         * DUTY_SWICH, on the same attendance service, is the write side used by
         * attendancePunchCard.
         */
        const val ATTENDANCE_INFORMATION = "zzphe-service-attendance/duty/getStatus.json"
        /**
         * queryBedInformation filters this by organisation name (orgName), not by id.
         */
        const val BED_INFO = "zzphe-service-emr-association/bed-info"
        /**
         * This is the first of the vehicle-tasks/update paths: cancel, return-hospital, arrive,
         * board, end and depart. Each has its own POST method with a JSON body. canlTask decodes
         * its reply as CrTaskBean, the same class crTask uses for create-batch.
         */
        const val CEL_TASK = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/cancel"
        /**
         * ckTargetHospital posts a CkHosBody here and decodes CkHosBean. The four status updates
         * below share CarHeadingBean as their reply type instead.
         */
        const val CK_HOS = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/return-hospital"
        //用户修改密码
        const val CK_PSD = "zzphe-service-security-core/users/current/password"
        /**
         * setCarArrivedTime and setCarHeadingTime both send a CarHeadingBody, so the path is the
         * only thing that tells the server which transition is being recorded. Swapping the two
         * constants would post a valid body to the wrong transition.
         */
        const val CK_STATE_ARRIVED = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/arrive"
        const val CK_STATE_BACK = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/board"
        /**
         * setCarBackTime (board) and setCarCompleteTime (end) take their own body types,
         * CarBackBody and CarCompleteBody. Their reply class is still CarHeadingBean, shared with
         * the other two transitions.
         */
        const val CK_STATE_COMPLETE = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/end"
        const val CK_STATE_HEADING = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/update/depart"
        /**
         * createUltrasoundReport posts its body to the new-rescue-h5 service. The other ultrasonic
         * paths (QUERY_ULTRASOUND_REPORT, GET_ULTRASONIC_DETAIL, UPLOAD_ULTRASONICWAVE_FILE) are
         * on a different service.
         */
        const val CREATE_ULTRASOUND_REPORT = "zzphe-service-new-rescue-h5/visit-emrs/create"
        /**
         * crTask posts a single CrTaskBody here. Whether that body holds one task or several is
         * decided by CrTaskBody, not by this interface.
         */
        const val CR_TASK = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/create-batch"
        /**
         * This is the same string as N1_ECG_DETAIL. getD6ECGReportDetail and getN1ECGReportDetail
         * send the same id query to it and differ only in the class the JSON is converted into.
         */
        const val D6_ECG_DETAIL = "zzphe-service-ecgrpt-mindray/api/mindray/getSingleReport.json"
        /**
         * getDevById sends its argument under the query key devSn, even though the Kotlin
         * parameter is called id.
         */
        const val DEV_BYID = "zzphe-service-device/devices/conditions"
        /**
         * This pairs with PATIENT_REPORT_LIST. Both take devType, pageNumber, pageSize, beginTime
         * and endTime and decode PatientHistoricalMedicalDataResult. This one looks data up by
         * devNetSn and the other by emrSn.
         */
        const val DEV_REPORT_LIST = "zzphe-service-medicinfo-link/medicdata/list_by_dev"
        /**
         * getDriverList filters staff slots by inMission, hospitalId and post, all passed as
         * strings.
         */
        const val DRIVER_LIST = "zzphe-service-rescue-gateway/tasks/staff-slots/list"
        /**
         * appGetVehicleDrivingData POSTs here with no parameters. Retrofit then sends an empty
         * request body, because POST requires one.
         */
        const val DRIVING_DATA = "zzphe-service-statistics/getOilAndmileage"
        /**
         * attendancePunchCard posts here with address, lat, lng and access_token as query
         * parameters and no body.
         */
        const val DUTY_SWICH = "zzphe-service-attendance/duty/dutySwich.json"
        /**
         * getECGDataAccordingToTime and getECGTimeline send identical deviceNo, start and end
         * queries. They differ only in path and result class.
         */
        const val ECG_DATA_ACCORDING_TO_TIME = "zzphe-service-ecg-mindray/api/getMobileEcgListByMsgTimeRange.json"
        const val ECG_DATA_TIME_LINE = "zzphe-service-ecg-mindray/api/getEcgTimeline.json"
        const val ED_PATIENT_INFO = "zzphe-service-emr-association/emrs/{id}/patch"
        const val EMRS_DET = "zzphe-service-emr-association/emrs/{id}"
        /**
         * queryDeviceDataThroughMedicalRecords sends emrSn with time.
         * queryDeviceDataThroughTheVehicle sends vehicleId with time on VEHICLE_MEDICDATA. Both
         * decode DeviceDataResult.
         */
        const val EMR_MEDICDATA = "zzphe-service-medicinfo-link/medicdata/latest_obser_emr"
        /**
         * expertiseModification sends an ExpertiseModificationBody as JSON to this current-user
         * profile path.
         */
        const val EXPERTISE_UPDATE = "zzphe-service-personal/users/current/profile/update"
        /**
         * getMech passes state as an Int, which Retrofit writes into the query through toString;
         * for example, 1 becomes state=1.
         */
        const val GET_ADDRESS_ALL = "zzphe-service-security-core/organizations/list/brief"
        const val GET_ADVANCE_NOTICE = "zzphe-service-emr-association/pins/{id}"
        /**
         * This is identical to TAS_CAR_LIST. getAllTaskCar filters by inMission and decodes
         * AllTaskCarBean, while getTaskCarList sends paged and decodes TasCarListBean.
         */
        const val GET_ALL_TASK_CAR = "zzphe-service-rescue-gateway/tasks/vehicle-slots/list"
        /**
         * appGetCarTaskStatistics needs only userId. TASK_COUNT_QUERY, the histogram path on the
         * same stats resource, adds a time range and a type.
         */
        const val GET_ALL_TASK_COUNT = "zzphe-service-rescue-gateway/tasks/vehicle-task-stats/stat"
        const val GET_ALL_UNITS = "zzphe-service-rescue-gateway/unit/rescue-units/list"
        /**
         * getUnitsVideo sends deviceNumber and index as strings to this channel endpoint, which is
         * on a different service from the other video paths.
         */
        const val GET_ALL_UNITS_VIDEO = "zzphe-service-hkvideo/device/openChannelRtsp.json"
        /**
         * getBloodAnalyzerDetail decodes its reply as QueryBloodGasListResult. That is the same
         * class queryBloodGasList uses for the list endpoint QI_AND_BLOOD_LIST_DATA.
         */
        const val GET_BLOOD_EDAN_DETAIL = "zzphe-service-blood-edan/api/getSingle.json"
        /**
         * getCarDevice looks up devices by vehicleNo, not by a device number.
         */
        const val GET_CAR_DEVICE = "zzphe-service-device/vehicle-device/search/vehicleNo/projection/summary"
        const val GET_CAR_EC_HIS = "zzphe-service-mqtt-modbus/history/ac/mobile"
        const val GET_CAR_ENV_HIS = "zzphe-service-mqtt-modbus/history/envQuality/mobile"
        const val GET_CAR_PRES_HIS = "zzphe-service-mqtt-modbus/history/tp/mobile"
        /**
         * Both appGetConditionStatistics overloads use this path. The four-argument one adds
         * timeFilter; the three-argument one leaves that key out of the URL entirely.
         */
        const val GET_CONDITION_STATISTICS = "zzphe-service-emr-association/emrs/stats/assessments"
        /**
         * getContacts types paged as a String, while appQueryHistoryTasks sends a Boolean paged.
         * Both end up as plain text in the query.
         */
        const val GET_CONTACTS = "zzphe-service-personal/users/current/contacts/mobile"
        const val GET_DEVICES_AMOUNT = "zzphe-service-device/devices/statistics"
        /**
         * GetDocterList, RtcInviTree and UserOrgList each GET a tree path on the same IM service
         * with no parameters.
         */
        const val GET_DOCTOR_LIST = "zzphe-service-rongcloud/getDoctorTree"
        const val GET_ELECTROCARDIOGRAM_REPORT = "zzphe-service-ecgrpt-mindray/api/mindray/getReportsByPage.json"
        /**
         * getHosDet searches this mgt-gateway path by name. MAP_HOS_DET is on a different service
         * and is queried by id, or by paged and state.
         */
        const val GET_HOS_DET = "zzphe-service-mgt-gateway/gateway/organizations/list"
        const val GET_LIST_TASK_POSITION = "zzphe-service-position/getEmergencyPositionList.json"
        const val GET_MAKER = "zzphe-service-position/findNearByTagList.json"
        /**
         * This is identical to MAP_PER_DET. getMapPerAll sends only paged, getMapPer sends orgId
         * and acctIds, and both decode MapPerBean.
         */
        const val GET_MAP_ALLPER = "zzphe-service-mgt-user/users/list"
        const val GET_MAP_ALLPER_LOC = "zzphe-service-position/getDeviceLocationListByType.json"
        const val GET_MESSAGE_DETAIL = "zzphe-service-personal/users/current/messages/{group}/{id}"
        const val GET_MESSAGE_LIST = "zzphe-service-personal/users/current/messages/briefs"
        /**
         * getObdDet reads by deviceNumber. queryDeviceNumber reads through getNuBuId by vehicleNo,
         * and both decode CarObdBean.
         */
        const val GET_OBD_DETAILS = "zzphe-service-obd/getTheLastOneData.json"
        /**
         * getObdHistory sends vehicleNo with startTime and endTime and decodes ObdHisBean.
         */
        const val GET_OBD_HISTORY = "zzphe-service-obd/getCommonDataInTime"
        /**
         * appOrgCar fills {orgId} from its only argument.
         */
        const val GET_ORGCAR = "zzphe-service-device/api/organizations/{orgId}/vehicles/idAndNo"
        /**
         * The leading slash makes Retrofit resolve this against the root of the base URL's host,
         * dropping any path the base URL carries, unlike the relative paths around it. PTZ_CONTROL
         * and JPUSH_INVITE behave the same way.
         */
        const val GET_PTZ_CONTROL_LIST = "/api/bjtme-service-ptz-rc/getPtzClients"
        /**
         * getQNtheRoomToken posts a QNtheRoomTokenBody as JSON to this path.
         */
        const val GET_QN_TOKEN = "zzphe-service-new-rescue-h5/vendors/qiniu/room-tokens/obtain"
        /**
         * getCurrentRoleInformation reads this with no parameters.
         */
        const val GET_ROLE_INFORMATION = "zzphe-service-security-core/users/current/roles"
        /**
         * getRoomList sends myId, type and paged, all as strings.
         */
        const val GET_ROOM_LIST = "zzphe-service-rongcloud/getAppClinics"
        const val GET_RTCINVI_TREE = "zzphe-service-rongcloud/getInvitationTree"
        const val GET_RTCROOM_LIST = "zzphe-service-rongcloud/getUserList"
        /**
         * RtcInvi posts an RtcInviBody here and decodes RtvInviBean.
         */
        const val GET_RTCROOM_SEND = "zzphe-service-rongcloud/sendMessage"
        /**
         * This is identical to GET_USER_INFO. GetUserInfo reads the current user with GET, and
         * saveUser writes with POST and a SaveUserBody.
         */
        const val GET_SAVEUSER = "zzphe-service-mgt-user/users/current"
        /**
         * getPatientMedicalReport queries this by taskId. PATIENT_CASE_HISTORY_LIST also takes a
         * taskId but decodes a different result class.
         */
        const val GET_TASK_MEDICDATA = "zzphe-service-medicinfo-link/medicdata/list/task"
        const val GET_TASK_POSITION = "zzphe-service-position/getEmergencyPosition.json"
        const val GET_TOPPIC = "zzphe-service-rtms/topicManager/getSubscribeTopic.json"
        /**
         * getTroponin sends number and deviceName here. GET_TROPONIN_ROCHE_DETAIL takes a single
         * id instead.
         */
        const val GET_TROPONIN = "zzphe-service-troponin-roche/api/getResultsByNumber.json"
        const val GET_TROPONIN_ROCHE_DETAIL = "zzphe-service-troponin-roche/api/getSingle.json"
        const val GET_ULTRASONIC_DETAIL = "zzphe-service-ultrasonic/DeviceCheckRecord/getByReportId.json"
        const val GET_UNREAD_MESSAGE_NUMBER = "zzphe-service-personal/users/current/messages/announcement/stat"
        //获取用户信息
        const val GET_USER_INFO = "zzphe-service-mgt-user/users/current"
        /**
         * getVideoPath POSTs here with vehicleNo as a query parameter and no body.
         */
        const val GET_VIDEOPATH = "zzphe-service-tswl/vedio/getRtmpUrl.json"
        /**
         * getTrajectory binds its parameter named deviceNumber to the query key vehicleNo, so the
         * value goes out as vehicleNo.
         */
        const val GET_YRAJECTORY = "zzphe-service-position/getVehicleNoLocationHistoryList.json"
        const val HANDOVER_DET = "zzphe-service-emr-association/handover-sheets/{id}"
        const val HANDOVER_LIST = "zzphe-service-emr-association/handover-sheets/briefs"
        /**
         * ckHead uploads one multipart part to this path. HOME_GET_HEAD reads an image for the
         * user given by {id}.
         */
        const val HOME_CK_HEAD = "zzphe-service-mgt-user/users/current/image/update"
        const val HOME_GET_HEAD = "zzphe-service-mgt-user/users/{id}/image"
        /**
         * getHospitalCenterData sends its Boolean under the key page, so the query reads page=true
         * or page=false.
         */
        const val HOSPITAL_CENTER = "zzphe-service-mgt-gateway/user/healthcare-services/list/brief"
        /**
         * getHospitalListData sends sort, size and excludeTopLevel.
         */
        const val HOSPITAL_INFORMATION_LIST = "zzphe-service-rescue-gateway/tasks/hospital-slots/list"
        /**
         * getHovState GETs this settings path with no parameters.
         */
        const val HOV_RESTATE = "zzphe-service-emr-association/emrs/settings/modify-permission"
        /**
         * HeReQuery searches this path by name and idNum together.
         */
        const val Here_Qu = "zzphe-service-emr-association/health-records"
        /**
         * getCarIm passes subjectIds as a single string value.
         */
        const val IM_CAR = "zzphe-service-security-core/vehicle-wt-accts/list"
        /**
         * On these IM paths, getUsIn, getGrRyInfo, newToken, getTempList and getTopList use GET.
         * ReRyInfo, getRyInfo, getUserList and getUserToken use POST with only query parameters,
         * so those POSTs carry an empty body.
         */
        const val IM_GETUD_RY = "zzphe-service-rongcloud/getRyId.json"
        const val IM_GET_GRRYINFO = "zzphe-service-rongcloud/getTeamByid.json"
        const val IM_GET_PER = "zzphe-service-rongcloud/getUnitUser.json"
        const val IM_GET_RYINFO = "zzphe-service-rongcloud/getRyInfoDetali.json"
        /**
         * getUserToken POSTs only userId here and decodes ImTokenBean. newToken GETs IM_NEW_TOKEN
         * with five queries and decodes TokenStateBean.
         */
        const val IM_GET_TOKEN = "zzphe-service-rongcloud/getRyToken.json"
        const val IM_NEW_TOKEN = "zzphe-service-rongcloud/getRyInfo.json"
        const val IM_RE_RYINFO = "zzphe-service-rongcloud/updateUser.json"
        /**
         * getTempList and getTopList send the same userId and teamType queries and differ only in
         * path and result class.
         */
        const val IM_TEMP_LIST = "zzphe-service-rongcloud/getUserTeam.json"
        const val IM_TOP_LIST = "zzphe-service-rongcloud/getUserTeamTop.json"
        /**
         * InviPer posts an InviRyBody here and decodes InviPerBean.
         */
        const val INVI_PER_ROOM = "zzphe-service-rongcloud/createTemporaryClinic"
        const val JH_PTZ = "/api/bjtme-service-ptz-rc"
        const val JH_VT = "zzphe-service-vt-6kbp"
        const val JH_VT_T5 = "zzphe-service-vt-t5"
        //推送
        const val JPUSH_INVITE = "/jpush/push/invite"
        /**
         * getAlarm sends an AlarmBody as JSON and pages with count and page query strings in the
         * same request.
         */
        const val LIST_ALARM = "zzphe-service-statistics/getAlarmManagement.json"
        /**
         * getListLineDevices passes online, types and withParent as strings.
         */
        const val LIST_OF_ONLINE_DEVICES = "zzphe-service-mgt-gateway/monitor-map/flat-tree"
        const val LIST_TASK = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/list"
        /**
         * loadMyLoc POSTs position data purely as query parameters. The department key goes out as
         * deparmentId, exactly as written in the annotation.
         */
        const val LOAD_MYLOC = "zzphe-service-position/updateGeoPosition.json"
        /**
         * getCarPoi takes vehicleNoList as a single string value, and isNeedAddress as a string
         * too.
         */
        const val MAP_CARPOI = "zzphe-service-position/getDeviceLocationListByVehicleNo.json"
        const val MAP_CAR_NUM = "zzphe-service-rescue-gateway/tasks/vehicle-slot-stats"
        const val MAP_DIC = "zzphe-service-mgt-gateway/gateway/dict-data/list"
        /**
         * This path is used with two verbs. getAllCar POSTs a GetAllCarBody, getAllCarT GETs with
         * paged and state queries, and both decode AllCarBean.
         */
        const val MAP_GET_ALLCAR = "zzphe-service-device/vehicles/list/brief"
        /**
         * getMapHos queries by id and getMapHost by paged and state. Both decode MapHosBean.
         */
        const val MAP_HOS_DET = "zzphe-service-security-core/organizations/list"
        const val MAP_PER_DET = "zzphe-service-mgt-user/users/list"
        /**
         * getMapPerStata sends departmentId and geoType.
         */
        const val MAP_PER_STATE = "zzphe-service-position/getOnlineByGeoType.json"
        /**
         * getTaskDet fills {id} and decodes MapTaskDet.
         */
        const val MAP_TASK_DET = "zzphe-service-rescue-gateway/event/rescue-events/{id}/detail"
        /**
         * getMapCarTask filters by vehicleNo and getMapPerTask by staffId, and both add active.
         * They decode different classes, MapTaskCar and MapTaskPerTa.
         */
        const val MAP_TASK_GET = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/list/brief"
        const val MEDICAL_RECORD_MEDICAL_DATA = "zzphe-service-medicinfo-link/medicdata/confirm_asso"
        const val MESSAGE_DELETE = "zzphe-service-personal/users/current/messages/{group}/{id}/delete"
        const val MODIFY_PATIENT_INFORMATION = "zzphe-service-emr-association/patients/update"
        const val N1_ECG_DETAIL = "zzphe-service-ecgrpt-mindray/api/mindray/getSingleReport.json"
        /**
         * getVideoHd sends resType and vehicleNo.
         */
        const val NO_SER_VIDEO = "zzphe-service-video/video/getOnlineVideoUrl.json"
        const val PATIENT_CASE_HISTORY_LIST = "zzphe-service-medicinfo-link/medicdata/emrs"
        /**
         * getPatientInformationList queries this by taskId.
         */
        const val PATIENT_DATA_LIST = "zzphe-service-emr-association/tasks/briefs"
        const val PATIENT_ID_QUERY_DATA = "zzphe-service-emr-association/patients"
        /**
         * getPatientSerialNumberToObtainRealTimeData sends devType and emrSn.
         */
        const val PATIENT_ID_QUERY_DEVICE = "zzphe-service-medicinfo-link/medicdata/devNetSn"
        const val PATIENT_INFO = "zzphe-service-emr-association/emrs"
        const val PATIENT_REPORT_LIST = "zzphe-service-medicinfo-link/medicdata/list_by_emr"
        /**
         * pdfQuery GETs this by id and decodes PdfResult.
         */
        const val PDF_HOV = "zzphe-service-statistics/downloadPDF"
        /**
         * loadPic sends one multipart file part to this path, plus uuid as a query parameter.
         */
        const val PIC_LOAD = "zzphe-service-dfs/record/uploadImageFile.json"
        /**
         * This shares the slash-prefixed host-root resolution of GET_PTZ_CONTROL_LIST.
         * ptzControlOperate posts here.
         */
        const val PTZ_CONTROL = "/api/bjtme-service-ptz-rc/control"
        const val QI_AND_BLOOD_LIST_DATA = "zzphe-service-blood-edan/api/getDataesByParam.json"
        /**
         * This is the same string as LIST_TASK. The two-argument appQueryPersonnelTasks (staffId,
         * active) and appQueryResources (vehicleId, active) both decode QueryResourcesResult from
         * it.
         */
        const val QUERY_RESOURCES = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/list"
        /**
         * appQueryHistoryTasks, appQueryPersonnelRunTasks and two appQueryPersonnelTasks overloads
         * share this path. The overload taking ids decodes PreInformedSingleTaskResult; the others
         * decode TaskDetInfoResult.
         */
        const val QUERY_RESOURCES_DETAIL = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/list/detail"
        /**
         * queryUltrasoundReport posts form fields built from a map to this path.
         */
        const val QUERY_ULTRASOUND_REPORT = "zzphe-service-ultrasonic/DeviceCheckRecord/findPageRecord.json"
        const val RONG_ADD_PER = "zzphe-service-rongcloud/joinTeam.json"
        const val RY_QUIT_ROOM = "zzphe-service-rongcloud/quitUser.json"
        /**
         * ryRoomCkName sends groupId and groupName as queries on a POST with no body.
         */
        const val RY_ROOM_CKNAME = "zzphe-service-rongcloud/updateTeamName"
        const val RY_ROOM_LIST = "zzphe-service-rongcloud/getTeamUser.json"
        /**
         * dbVideoList lists files by uuid and a time range. dbVideoPath takes a file id and
         * isStream.
         */
        const val SI_VIDEO_LIST = "zzphe-service-dfs/record/getFileByTime.json"
        const val SI_VIDEO_PATH = "zzphe-service-dfs/record/downloadFile.json"
        /**
         * queryBrainHospital sends Double coordinates and an Int radius under the key kilometre.
         */
        const val STROKE_HOSPITAL = "zzphe-service-position/getCommonHospitalList.json"
        /**
         * queryMedicalRecordsList reads this with GET, using page, size, sort and sn.
         */
        const val SUBMISSION_OF_ELECTRONIC_MEDICAL_RECORDS = "zzphe-service-new-rescue-h5/emrs"
        /**
         * taskCountQuery sends startTime, endTime, type and userId.
         */
        const val TASK_COUNT_QUERY = "zzphe-service-rescue-gateway/tasks/vehicle-task-stats/histogram"
        /**
         * totalMissionMileageQuery adds timeFormat to a time range and a type.
         */
        const val TASK_MILEAGE_QUERY = "zzphe-service-statistics/getOilAndmileageStatistics"
        const val TAS_CAR_LIST = "zzphe-service-rescue-gateway/tasks/vehicle-slots/list"
        /**
         * uploadUltrasonicWavePDF sends a url-encoded form built from a map, not a multipart body.
         */
        const val UPLOAD_ULTRASONICWAVE_FILE = "zzphe-service-ultrasonic/DeviceCheckRecord/submitRecord.json"
        const val UP_ADVANCE_NOTICE = "zzphe-service-emr-association/pins/{id}/patch"
        /**
         * UserOrgList GETs this with no parameters.
         */
        const val USER_ORG_LIST = "zzphe-service-rongcloud/getDepartmentUserTree"
        const val VEHICLE_MEDICDATA = "zzphe-service-medicinfo-link/medicdata/latest_obser_veh"
        /**
         * setDevAl, setDevAm and setDevAp are posted as url-encoded forms from a HashMap<String,
         * Any>. setDeviceVentilationControlParameters, setDeviceVentilationAlarmThreshold and
         * setVentilationSystemConfiguration send them, and none of the three has a t5 counterpart
         * among these constants.
         */
        const val VENTILATOR_AL = "zzphe-service-vt-6kbp/api/setDevAl"
        const val VENTILATOR_AM = "zzphe-service-vt-6kbp/api/setDevAm"
        /**
         * The MI, MJ and MP caches and the time-range data each have a 6kbp path and a t5 path,
         * with a T5-suffixed method for the latter. MK and the timeline have only the 6kbp path.
         */
        const val VENTILATOR_MI = "zzphe-service-vt-6kbp/api/getMiCache"
        const val VENTILATOR_MI_T5 = "zzphe-service-vt-t5/api/getMiCache"
        const val VENTILATOR_MJ = "zzphe-service-vt-6kbp/api/getMjCache"
        const val VENTILATOR_MJ_T5 = "zzphe-service-vt-t5/api/getMjCache"
        const val VENTILATOR_MK = "zzphe-service-vt-6kbp/api/getMkCache"
        const val VENTILATOR_MP = "zzphe-service-vt-6kbp/api/getMpCache"
        const val VENTILATOR_MP_T5 = "zzphe-service-vt-t5/api/getMpCache"
        const val VENTILATOR_SET_AP = "zzphe-service-vt-6kbp/api/setDevAp"
        /**
         * The time-range reads send devId, start and end, and add includeCache as an Int query.
         */
        const val VENT_DATA_ACCORDING_TO_TIME = "zzphe-service-vt-6kbp/api/getVentData"
        const val VENT_DATA_ACCORDING_TO_TIME_T5 = "zzphe-service-vt-t5/api/getVentData"
        const val VENT_DATA_TIME_LINE = "zzphe-service-vt-6kbp/api/getVentTimeline"
        /**
         * GetReVideoList lists history by vehicleNo and a time range. GetReVideo opens one entry
         * by channel, range and vehicleNo.
         */
        const val VIDEO_PATH = "zzphe-service-video/video/openHistoryChannel.json"
        const val VIDEO_PATH_LIST = "zzphe-service-video/video/getVideoHistoryList.json"
        /**
         * getTaskPersonalInformation has two overloads on this path. One sends a single ids
         * string; the other repeats ids once per list element.
         */
        const val VISITS_PERSONNEL_INFORMATION = "zzphe-service-rescue-gateway/tasks/vehicle-tasks/list/info"
        /**
         * queryDeviceNumber reads this with vehicleNo and decodes CarObdBean, the same class
         * getObdDet returns.
         */
        const val getNuBuId = "zzphe-service-obd/getTheLastOneDataByVehicleNo.json"
        /**
         * queryDeviceO2 reads this with deviceNo, start and end, decoding OxygenTrendBean.
         */
        const val getOxygenTrend = "zzphe-service-mqtt-modbus/history/oxygen/mobile"
    }

    /**
     * 用户修改密码
     */
    @FormUrlEncoded
    @POST(CK_PSD)
    fun CkPsd(
        @Field("newPass") newPass: String,
        @Field("oldPass") oldPass: String
    ): Observable<CkPsdBean>

    /**
     * MutableList is invariant, so Kotlin emits no wildcard in the Java signature and the
     * converter sees List<TopBody> directly. The whole list goes out as a JSON array body.
     */
    @POST(GET_TOPPIC)
    fun GetAllTopPic(@Body topBodies: MutableList<TopBody>): Observable<PicBean>

    @GET(GET_DOCTOR_LIST)
    fun GetDocterList(): Observable<RyDocterListBean>

    /**
     * All five queries are strings, including lat, lng and maxLength, so their numeric format is
     * whatever the caller builds. Retrofit appends them in declaration order.
     */
    @GET(GET_MAKER)
    fun GetMapMaker(
        @Query("departmentId") departmentId: String,
        @Query("geoEnumList") geoEnumList: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("maxLength") maxLength: String
    ): Observable<MapMarkerBean>

    /**
     * Start and end are plain strings. Retrofit only URL-encodes them and does not check their
     * format.
     */
    @GET(VIDEO_PATH)
    fun GetReVideo(
        @Query("channel") channel: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("vehicleNo") vehicleNo: String
    ): Observable<ReVideoBean>

    @GET(VIDEO_PATH_LIST)
    fun GetReVideoList(
        @Query("vehicleNo") vehicleNo: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): Observable<ReVideoListBean>

    /**
     * 获取用户信息
     */
    @GET(GET_USER_INFO)
    fun GetUserInfo(): Observable<UserInfoBean>

    @GET(Here_Qu)
    fun HeReQuery(@Query("name") name: String, @Query("idNum") idNum: String): Observable<HeReDetBean>

    @POST(INVI_PER_ROOM)
    fun InviPer(@Body bean: InviRyBody): Observable<InviPerBean>

    @POST(ADD_HANDOVER)
    fun NeHandover(@Body advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

    @POST(ADD_HANDOVERYL)
    fun NeHandoverYl(@Body advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

    /**
     * This is a POST whose data travel entirely in the query string. url is sent as a query value,
     * so Retrofit percent-encodes characters that would otherwise break the query, such as & and
     * =.
     */
    @POST(IM_RE_RYINFO)
    fun ReRyInfo(
        @Query("userId") userId: String,
        @Query("userName") userName: String,
        @Query("url") url: String
    ): Observable<RyReBean>

    @POST(RONG_ADD_PER)
    @JvmSuppressWildcards
    fun RongAdd(
        @Body rongAddBodies: List<RongAddBody>,
        @Query("groupId") groupId: String,
        @Query("groupName") groupName: String
    ): Observable<RongAddStateBean>

    @POST(GET_RTCROOM_SEND)
    fun RtcInvi(@Body userIdBean: RtcInviBody): Observable<RtvInviBean>

    @GET(GET_RTCINVI_TREE)
    fun RtcInviTree(): Observable<RtvInviTreeBean>

    @GET(USER_ORG_LIST)
    fun UserOrgList(): Observable<UserOrgBean>

    @POST(ADD_ADVANCE_NOTICE)
    fun addAdvanceNotice(@Body advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

    @POST(ADD_PATIENT_INFORMATION)
    fun addPatientInformation(@Body addPatientInformationBody: AddPatientInformationBody): Observable<AddPatientInformationResult>

    @GET(GET_ALL_TASK_COUNT)
    fun appGetCarTaskStatistics(@Query("userId") userId: String): Observable<CarTaskStatisticsResult>

    @GET(GET_CONDITION_STATISTICS)
    fun appGetConditionStatistics(
        @Query("staffIds") staffIds: String,
        @Query("assignTimeStart") assignTimeEnd: String,
        @Query("assignTimeEnd") assignTimeStart: String
    ): Observable<ConditionStatisticsResult>

    /**
     * This overload adds timeFilter as a fourth string query. Otherwise it sends the same keys as
     * the overload above, and Kotlin picks between them by argument count.
     */
    @GET(GET_CONDITION_STATISTICS)
    fun appGetConditionStatistics(
        @Query("staffIds") staffIds: String,
        @Query("assignTimeStart") assignTimeEnd: String,
        @Query("assignTimeEnd") assignTimeStart: String,
        @Query("timeFilter") timeFilter: String
    ): Observable<ConditionStatisticsResult>

    /**
     * autoRead is a Boolean, written into the query as true or false after the two path values
     * have been placed in the URL.
     */
    @GET(GET_MESSAGE_DETAIL)
    fun appGetMessageDetailData(
        @Path("id") id: String,
        @Path("group") group: String,
        @Query("autoRead") autoRead: Boolean
    ): Observable<MessageDetailDataResult>

    /**
     * Paging is explicit: page and size are Ints, and sort is a raw string placed in the query as
     * given. Here group is a query parameter, whereas the detail and delete calls put it in the
     * path.
     */
    @GET(GET_MESSAGE_LIST)
    fun appGetMessageListData(
        @Query("group") group: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String
    ): Observable<MessageListDataResult>

    @GET(GET_UNREAD_MESSAGE_NUMBER)
    fun appGetUnreadMessageNumber(): Observable<UnreadMessageNumberResult>

    @POST(DRIVING_DATA)
    fun appGetVehicleDrivingData(): Observable<VehicleDrivingDataResult>

    /**
     * 登录
     */
    @GET(APP_USER_LOGIN)
    fun appLogin(@Query("credential") loginBodyJson: String): Observable<LoginBean>

    @POST(MESSAGE_DELETE)
    fun appNotificationMessageDeletion(
        @Path("id") id: String,
        @Path("group") group: String
    ): Observable<NotificationMessageDeletionResult>

    @GET(GET_ORGCAR)
    fun appOrgCar(@Path("orgId") orgId: String): Observable<OrgCarResult>

    /**
     * This sends the same keys as the six-argument appQueryPersonnelTasks plus keyword. Booleans
     * are written as true or false and Ints in decimal.
     */
    @GET(QUERY_RESOURCES_DETAIL)
    fun appQueryHistoryTasks(
        @Query("staffId") staffId: String,
        @Query("keyword") keyword: String,
        @Query("active") active: Boolean,
        @Query("paged") paged: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String
    ): Observable<TaskDetInfoResult>

    /**
     * This sends paged but no page, size or sort keys.
     */
    @GET(QUERY_RESOURCES_DETAIL)
    fun appQueryPersonnelRunTasks(
        @Query("staffId") staffId: String,
        @Query("active") active: Boolean,
        @Query("paged") paged: Boolean
    ): Observable<TaskDetInfoResult>

    /**
     * Three overloads share this name, and Kotlin chooses by argument types. The (String, Boolean)
     * form lands on QUERY_RESOURCES, while the other two go to QUERY_RESOURCES_DETAIL.
     */
    @GET(QUERY_RESOURCES)
    fun appQueryPersonnelTasks(
        @Query("staffId") staffId: String,
        @Query("active") active: Boolean
    ): Observable<QueryResourcesResult>

    @GET(QUERY_RESOURCES_DETAIL)
    fun appQueryPersonnelTasks(
        @Query("staffId") staffId: String,
        @Query("active") active: Boolean,
        @Query("paged") paged: Boolean,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String
    ): Observable<TaskDetInfoResult>

    /**
     * ids is a list, so Retrofit repeats the key once per element: ["a","b"] gives ids=a&ids=b. An
     * empty list adds no ids key at all.
     */
    @GET(QUERY_RESOURCES_DETAIL)
    fun appQueryPersonnelTasks(@Query("ids") ids: ArrayList<String>): Observable<PreInformedSingleTaskResult>

    @GET(QUERY_RESOURCES)
    fun appQueryResources(
        @Query("vehicleId") vehicleId: String,
        @Query("active") active: Boolean
    ): Observable<QueryResourcesResult>

    /**
     * Everything, including access_token, travels in the query string of a POST with no body. lat
     * and lng are strings, so their decimal format is whatever the caller produces.
     */
    @POST(DUTY_SWICH)
    fun attendancePunchCard(
        @Query("address") address: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String,
        @Query("access_token") access_token: String
    ): Observable<AttendancePunchCardResult>

    @POST(CEL_TASK)
    fun canlTask(@Body bean: canlTaskBody): Observable<CrTaskBean>

    @Multipart
    @POST(HOME_CK_HEAD)
    fun ckHead(@Part body: MultipartBody.Part): Observable<CkHeadBean>

    @POST(CK_HOS)
    fun ckTargetHospital(@Body bean: CkHosBody): Observable<CkHosBean>

    @POST(CR_TASK)
    fun crTask(@Body bean: CrTaskBody): Observable<CrTaskBean>

    @POST(CREATE_ULTRASOUND_REPORT)
    fun createUltrasoundReport(@Body createUltrasoundReportBody: CreateUltrasoundReportBody): Observable<CreateUltrasoundReportResult>

    @GET(SI_VIDEO_LIST)
    fun dbVideoList(
        @Query("uuid") uuid: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): Observable<DbVideoListBean>

    /**
     * isStream is a string flag and is sent exactly as given.
     */
    @GET(SI_VIDEO_PATH)
    fun dbVideoPath(@Query("id") id: String, @Query("isStream") isStream: String): Observable<DbVideoPathBean>

    /**
     * This combines a path id with a JSON body: Retrofit puts id into {id} and sends the
     * PatientInfoBody. patientInfo posts the same body type to create a record.
     */
    @POST(ED_PATIENT_INFO)
    fun edPatientInfo(@Path("id") id: String, @Body bean: PatientInfoBody): Observable<PatientInfoBean>

    @POST(EXPERTISE_UPDATE)
    fun expertiseModification(@Body expertiseModificationBody: ExpertiseModificationBody): Observable<ExpertiseModificationesult>

    /**
     * This POST mixes a JSON body with query paging. count and page are strings, so count "20" and
     * page "1" are appended as count=20&page=1 in declaration order.
     */
    @POST(LIST_ALARM)
    fun getAlarm(
        @Body dat: AlarmBody,
        @Query("count") count: String,
        @Query("page") page: String
    ): Observable<CarAlarmBean>

    /**
     * This reads the MJ cache by devId. The T5 method below has the same signature and result
     * class, so the caller chooses the service by choosing the method.
     */
    @GET(VENTILATOR_MJ)
    fun getAlarmThreshold(@Query("devId") deviceID: String): Observable<AlarmThresholdResult>

    @GET(VENTILATOR_MJ_T5)
    fun getAlarmThresholdT5(@Query("devId") deviceID: String): Observable<AlarmThresholdResult>

    @POST(MAP_GET_ALLCAR)
    fun getAllCar(@Body body: GetAllCarBody): Observable<AllCarBean>

    @GET(MAP_GET_ALLCAR)
    fun getAllCarT(@Query("paged") paged: String, @Query("state") state: String): Observable<AllCarBean>

    /**
     * orgIds is one string value, sent under a single orgIds key. getUnits sends the same key the
     * same way.
     */
    @GET(GET_DEVICES_AMOUNT)
    fun getAllDeviceQuantity(@Query("orgIds") orgIds: String): Observable<AllDeviceQuantityResult>

    @GET(GET_ALL_TASK_CAR)
    fun getAllTaskCar(@Query("inMission") inMission: String): Observable<AllTaskCarBean>

    //检测是否有新版本
    @POST
    fun getAppUpdateDetect(
        @Header("content-type") type: String,
        @Url url: String,
        @Query("_api_key") _api_key: String,
        @Query("appKey") appKey: String,
        @Query("buildVersion") buildVersion: String
    ): Observable<AppUpdateDetectResult>

    @GET
    fun getBaiduOCRToken(@Url url: String): Observable<BaiduOCRTokenResult>

    @GET(GET_BLOOD_EDAN_DETAIL)
    fun getBloodAnalyzerDetail(@Query("id") id: String): Observable<QueryBloodGasListResult>

    @GET(GET_CAR_DEVICE)
    fun getCarDevice(@Query("vehicleNo") vehicleNo: String): Observable<CarDeviceBean>

    @GET(GET_CAR_EC_HIS)
    fun getCarEcHis(
        @Query("deviceNo") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<CarEcHisBean>

    @GET(GET_CAR_ENV_HIS)
    fun getCarEnvHis(
        @Query("deviceNo") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<CarEnvHisBean>

    @GET(IM_CAR)
    fun getCarIm(@Query("subjectIds") subjectIds: String): Observable<CarImBean>

    @GET(MAP_CARPOI)
    fun getCarPoi(
        @Query("vehicleNoList") vehicleNoList: String,
        @Query("isNeedAddress") isNeedAddress: String
    ): Observable<MapMarkerBean>

    @GET(GET_CAR_PRES_HIS)
    fun getCarPresHis(
        @Query("deviceNo") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<CarPresHisBean>

    @GET(GET_CONTACTS)
    fun getContacts(@Query("paged") paged: String): Observable<ContactsBean>

    @GET(GET_ROLE_INFORMATION)
    fun getCurrentRoleInformation(): Observable<CurrentRoleInformationResult>

    @GET(D6_ECG_DETAIL)
    fun getD6ECGReportDetail(@Query("id") id: String): Observable<D6ECGReportResult>

    @GET(DEV_BYID)
    fun getDevById(@Query("devSn") id: String): Observable<DevByIdBean>

    /**
     * The Kotlin parameter page is sent as pageNumber. pageNumber and pageSize are Ints, so page 1
     * and pageSize 20 become pageNumber=1&pageSize=20.
     */
    @GET(DEV_REPORT_LIST)
    fun getDevPatientHistoricalMedicalData(
        @Query("devNetSn") devNetSn: String,
        @Query("devType") devType: String,
        @Query("pageNumber") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("beginTime") beginTime: String,
        @Query("endTime") endTime: String
    ): Observable<PatientHistoricalMedicalDataResult>

    /**
     * active is a String here, not a Boolean, so it is sent exactly as the caller spells it.
     */
    @GET(MAP_DIC)
    fun getDic(@Query("active") active: String): Observable<MapDic>

    @GET(DRIVER_LIST)
    fun getDriverList(
        @Query("inMission") inMission: String,
        @Query("hospitalId") hospitalId: String,
        @Query("post") post: String
    ): Observable<DriverListBean>

    @GET(ECG_DATA_ACCORDING_TO_TIME)
    fun getECGDataAccordingToTime(
        @Query("deviceNo") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<ECGDataAccordingToTimeResult>

    @GET(ECG_DATA_TIME_LINE)
    fun getECGTimeline(
        @Query("deviceNo") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<ECGTimelineResult>

    /**
     * The paging keys here are page with pageSize, unlike the message list, which uses page with
     * size.
     */
    @GET(GET_ELECTROCARDIOGRAM_REPORT)
    fun getElectrocardiogramReportListData(
        @Query("deviceNo") deviceNo: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<ElectrocardiogramReportListDataResult>

    @GET(EMRS_DET)
    fun getEmrsDet(@Path("id") id: String): Observable<EmrsDetBean>

    @GET(IM_GET_GRRYINFO)
    fun getGrRyInfo(@Query("groupId") groupId: String): Observable<RyGrUsBean>

    @GET(GET_HOS_DET)
    fun getHosDet(@Query("name") name: String): Observable<HosDetBean>

    @GET(HOSPITAL_CENTER)
    fun getHospitalCenterData(
        @Query("providedById") providedById: String,
        @Query("page") page: Boolean
    ): Observable<HospitalCenterDataBean>

    /**
     * size is an Int and excludeTopLevel is a Boolean. For example, size 100 and false give
     * size=100&excludeTopLevel=false.
     */
    @GET(HOSPITAL_INFORMATION_LIST)
    fun getHospitalListData(
        @Query("sort") sort: String,
        @Query("size") size: Int,
        @Query("excludeTopLevel") excludeTopLevel: Boolean
    ): Observable<HospitalListDataResult>

    @GET(HOV_RESTATE)
    fun getHovState(): Observable<HovStateBean>

    /**
     * Each element of patientIDList becomes a separate ids parameter. The same path accepts a POST
     * body for creation through addPatientInformation.
     */
    @GET(PATIENT_ID_QUERY_DATA)
    fun getIndividualPatientInformation(@Query("ids") patientIDList: ArrayList<String>): Observable<IndividualPatientInformationResult>

    @GET(LIST_OF_ONLINE_DEVICES)
    fun getListLineDevices(
        @Query("online") online: String,
        @Query("types") types: String,
        @Query("withParent") withParent: String
    ): Observable<LiUntiBean>

    @GET(MAP_CAR_NUM)
    fun getMapCarNum(): Observable<MapCarNumBean>

    @GET(MAP_TASK_GET)
    fun getMapCarTask(@Query("vehicleNo") vehicleNo: String, @Query("active") active: String): Observable<MapTaskCar>

    /**
     * getMapHos and getMapHost share this path and result class and differ only in the query keys
     * they send.
     */
    @GET(MAP_HOS_DET)
    fun getMapHos(@Query("id") id: String): Observable<MapHosBean>

    @GET(MAP_HOS_DET)
    fun getMapHost(@Query("paged") paged: String, @Query("state") state: String): Observable<MapHosBean>

    @GET(MAP_PER_DET)
    fun getMapPer(@Query("orgId") orgId: String, @Query("acctIds") acctIds: String): Observable<MapPerBean>

    @GET(GET_MAP_ALLPER)
    fun getMapPerAll(@Query("paged") paged: String): Observable<MapPerBean>

    /**
     * deviceNumberList is one string value, and it and geoEnum are the only keys sent.
     */
    @GET(GET_MAP_ALLPER_LOC)
    fun getMapPerAllLoc(
        @Query("deviceNumberList") deviceNumberList: String,
        @Query("geoEnum") geoEnum: String
    ): Observable<MapMarkerBean>

    @GET(MAP_PER_STATE)
    fun getMapPerStata(
        @Query("departmentId") departmentId: String,
        @Query("geoType") geoType: String
    ): Observable<MapPerStateBean>

    @GET(MAP_TASK_GET)
    fun getMapPerTask(@Query("staffId") staffId: String, @Query("active") active: String): Observable<MapTaskPerTa>

    @GET(GET_ADDRESS_ALL)
    fun getMech(@Query("paged") paged: String, @Query("state") state: Int): Observable<OrgListBean>

    @GET(PATIENT_CASE_HISTORY_LIST)
    fun getMedicalRecordInformationUnderTaskList(@Query("taskId") taskId: String): Observable<MedicalRecordInformationUnderTaskListResult>

    @GET(N1_ECG_DETAIL)
    fun getN1ECGReportDetail(@Query("id") id: String): Observable<N1ECGReportResult>

    @GET(GET_OBD_DETAILS)
    fun getObdDet(@Query("deviceNumber") no: String): Observable<CarObdBean>

    @GET(GET_OBD_HISTORY)
    fun getObdHistory(
        @Query("vehicleNo") vehicleNo: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): Observable<ObdHisBean>

    /**
     * The parameter named devNetSn is sent as emrSn, and page as pageNumber. Apart from that key,
     * the request matches getDevPatientHistoricalMedicalData.
     */
    @GET(PATIENT_REPORT_LIST)
    fun getPatientHistoricalMedicalData(
        @Query("emrSn") devNetSn: String,
        @Query("devType") devType: String,
        @Query("pageNumber") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("beginTime") beginTime: String,
        @Query("endTime") endTime: String
    ): Observable<PatientHistoricalMedicalDataResult>

    @GET(PATIENT_DATA_LIST)
    fun getPatientInformationList(@Query("taskId") taskId: String): Observable<PatientInformationListResult>

    @GET(GET_TASK_MEDICDATA)
    fun getPatientMedicalReport(@Query("taskId") taskId: String): Observable<PatientMedicalReportResult>

    @GET(PATIENT_ID_QUERY_DEVICE)
    fun getPatientSerialNumberToObtainRealTimeData(
        @Query("devType") devType: String,
        @Query("emrSn") emrSn: String
    ): Observable<PatientSerialNumberToObtainRealTimeDataResult>

    /**
     * roomId is the only query. ptzControlOperate sends the same roomId together with
     * rongCloudUserId and operation.
     */
    @GET(GET_PTZ_CONTROL_LIST)
    fun getPtzControlList(@Query("roomId") roomId: String): Observable<PtzControlListResult>

    @POST(GET_QN_TOKEN)
    fun getQNtheRoomToken(@Body qnTheRoomTokenBody: QNtheRoomTokenBody): Observable<QNtheRoomTokenResult>

    @GET(GET_ROOM_LIST)
    fun getRoomList(
        @Query("myId") myId: String,
        @Query("type") type: String,
        @Query("paged") paged: String
    ): Observable<RoomListBean>

    @GET(GET_RTCROOM_LIST)
    fun getRtcRoomList(): Observable<RtcRoomListBean>

    /**
     * This is a POST with ryId only in the query, so the body is empty.
     */
    @POST(IM_GET_RYINFO)
    fun getRyInfo(@Query("ryId") ryId: String): Observable<RyUsBean>

    @GET(TAS_CAR_LIST)
    fun getTaskCarList(@Query("paged") paged: String): Observable<TasCarListBean>

    @GET(MAP_TASK_DET)
    fun getTaskDet(@Path("id") id: String): Observable<MapTaskDet>

    /**
     * This overload sends vehicleId under the key ids as one value. The overload below sends a
     * list instead, repeating ids per element; both add sort.
     */
    @GET(VISITS_PERSONNEL_INFORMATION)
    fun getTaskPersonalInformation(
        @Query("ids") vehicleId: String,
        @Query("sort") sort: String
    ): Observable<TaskPersonalInformationResult>

    /**
     * Kotlin picks this overload when given an ArrayList. An empty list sends only sort.
     */
    @GET(VISITS_PERSONNEL_INFORMATION)
    fun getTaskPersonalInformation(
        @Query("ids") eventIDList: ArrayList<String>,
        @Query("sort") sort: String
    ): Observable<TaskPersonalInformationResult>

    /**
     * This sends a single eventId. getTaskStartAddressListData reaches a different path with a
     * list and decodes the same TaskStartAddressResult.
     */
    @GET(GET_TASK_POSITION)
    fun getTaskStartAddress(@Query("eventId") eventId: String): Observable<TaskStartAddressResult>

    /**
     * Each id in eventIDList becomes its own eventList parameter, so two ids give
     * eventList=x&eventList=y.
     */
    @GET(GET_LIST_TASK_POSITION)
    fun getTaskStartAddressListData(@Query("eventList") eventIDList: ArrayList<String>): Observable<TaskStartAddressResult>

    @GET(IM_TEMP_LIST)
    fun getTempList(@Query("userId") userId: String, @Query("teamType") teamType: String): Observable<ImTempListBean>

    @GET(IM_TOP_LIST)
    fun getTopList(@Query("userId") userId: String, @Query("teamType") teamType: String): Observable<ImTopGroupBean>

    @GET(GET_YRAJECTORY)
    fun getTrajectory(
        @Query("vehicleNo") deviceNumber: String,
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String
    ): Observable<TrajectoryBean>

    /**
     * number is an Int and deviceName a string. TroponinResult is a different class from the one
     * the detail call below returns.
     */
    @GET(GET_TROPONIN)
    fun getTroponin(@Query("number") number: Int, @Query("deviceName") deviceName: String): Observable<TroponinResult>

    @GET(GET_TROPONIN_ROCHE_DETAIL)
    fun getTroponinDetails(@Query("id") id: String): Observable<TroponinDetailsResult>

    @GET(GET_ULTRASONIC_DETAIL)
    fun getUltrasoundReportDetails(@Query("id") id: String): Observable<UltrasoundReportDetailsResult>

    @GET(GET_ALL_UNITS)
    fun getUnits(@Query("orgIds") orgIds: String): Observable<UnitsBean>

    @GET(GET_ALL_UNITS_VIDEO)
    fun getUnitsVideo(@Query("deviceNumber") deviceNumber: String, @Query("index") index: String): Observable<UnitsVideoBean>

    @GET(IM_GETUD_RY)
    fun getUsIn(@Query("userId") userId: String): Observable<UsRyBean>

    @GET(HOME_GET_HEAD)
    fun getUserHead(@Path("id") id: String): Observable<Objects>

    @POST(IM_GET_PER)
    fun getUserList(@Query("userId") userId: String): Observable<ImUserListBean>

    @POST(IM_GET_TOKEN)
    fun getUserToken(@Query("userId") userId: String): Observable<ImTokenBean>

    /**
     * includeCache is an Int query, so 1 gives includeCache=1. The T5 method below has the
     * identical signature and result class and differs only in the service path.
     */
    @GET(VENT_DATA_ACCORDING_TO_TIME)
    fun getVentilatorDataAccordingToTime(
        @Query("devId") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("includeCache") includeCache: Int
    ): Observable<VentilatorDataAccordingToTimeResult>

    @GET(VENT_DATA_ACCORDING_TO_TIME_T5)
    fun getVentilatorDataAccordingToTimeT5(
        @Query("devId") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("includeCache") includeCache: Int
    ): Observable<VentilatorDataAccordingToTimeResult>

    /**
     * MK has only the 6kbp path; no T5 method reads it here.
     */
    @GET(VENTILATOR_MK)
    fun getVentilatorRespiratorMK(@Query("devId") deviceID: String): Observable<VentilatorRespiratorMKResult>

    @GET(VENTILATOR_MP)
    fun getVentilatorRespiratorMP(@Query("devId") deviceID: String): Observable<VentilatorRespiratorMPResult>

    @GET(VENTILATOR_MP_T5)
    fun getVentilatorRespiratorMPT5(@Query("devId") deviceID: String): Observable<VentilatorRespiratorMPResult>

    /**
     * This sends the same devId, start and end keys as getVentilatorDataAccordingToTime, but
     * without includeCache.
     */
    @GET(VENT_DATA_TIME_LINE)
    fun getVentilatorTimeline(
        @Query("devId") deviceNo: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<VentilatorTimelineResult>

    @GET(NO_SER_VIDEO)
    fun getVideoHd(@Query("resType") resType: String, @Query("vehicleNo") vehicleNo: String): Observable<HdVideoBean>

    /**
     * 获取播放地址
     */
    @POST(GET_VIDEOPATH)
    fun getVideoPath(@Query("vehicleNo") vehicleNo: String): Observable<VideoPathResult>

    @GET(HANDOVER_DET)
    fun handoverDet(@Path("id") id: String): Observable<HandoverDetBean>

    /**
     * Two of the seven string queries have keys that differ from their Kotlin names: page is sent
     * as paged and ptName as keyword. Every parameter is a non-null String, so each key is always
     * present in the URL.
     */
    @GET(HANDOVER_LIST)
    fun handoverList(
        @Query("createdBy") createdBy: String,
        @Query("paged") page: String,
        @Query("taskIds") taskIds: String,
        @Query("handoverTimeStart") handoverTimeStart: String,
        @Query("handoverTimeEnd") handoverTimeEnd: String,
        @Query("keyword") ptName: String,
        @Query("taskActive") taskActive: String
    ): Observable<HandoverListBean>

    @GET(GET_ADVANCE_NOTICE)
    fun inquiryAdvanceNotice(@Path("id") id: String): Observable<InquiryAdvanceNoticeResult>

    //推送
    @POST(JPUSH_INVITE)
    fun jpushInvitation(@Body jpushInvitationBody: JpushInvitationBody): Observable<JpushInvitationResult>

    //更新和上传医护人员地理位置到数据库
    @POST(LOAD_MYLOC)
    fun loadMyLoc(
        @Query("geoTypes") geoTypes: String,
        @Query("lng") lng: String,
        @Query("lat") lat: String,
        @Query("uuid") uuid: String,
        @Query("deparmentId") deparmentId: String,
        @Query("flag") flag: String,
        @Query("name") name: String
    ): Observable<LoadMyLocBean>

    //上传图片
    @Multipart
    @POST(PIC_LOAD)
    fun loadPic(
        @Part fileList: MultipartBody.Part,
        @Query("uuid") uuid: String
    ): Observable<LoadPicBean>

    /**
     * This update is sent with POST to .../{id}/patch. The id fills the path and the full
     * AdvanceNoticeBody goes as JSON.
     */
    @POST(UP_ADVANCE_NOTICE)
    fun modifyAdvanceNotice(
        @Path("id") id: String,
        @Body advanceNoticeBody: AdvanceNoticeBody
    ): Observable<AdvanceNoticeResult>

    @PATCH
    fun modifyElectronicMedicalRecords(
        @Url url: String,
        @Body electronicMedicalRecordsBody: ElectronicMedicalRecordsBody
    ): Observable<ElectronicMedicalRecordsResult>

    @POST(MODIFY_PATIENT_INFORMATION)
    fun modifyPatientInformation(@Body addPatientInformationBody: ModifyPatientInformationBody): Observable<ModifyPatientInformationResult>

    @GET(IM_NEW_TOKEN)
    fun newToken(
        @Query("name") name: String,
        @Query("unitId") unitId: String,
        @Query("unitName") unitName: String,
        @Query("userId") userId: String,
        @Query("fromSystem") fromSystem: String
    ): Observable<TokenStateBean>

    @GET(VENTILATOR_MI)
    fun obtainVentilationControlParameters(@Query("devId") deviceID: String): Observable<ObtainVentilationControlParametersResult>

    @GET(VENTILATOR_MI_T5)
    fun obtainVentilationControlParametersT5(@Query("devId") deviceID: String): Observable<ObtainVentilationControlParametersResult>

    @POST(PATIENT_INFO)
    fun patientInfo(@Body bean: PatientInfoBody): Observable<PatientInfoBean>

    @GET(PDF_HOV)
    fun pdfQuery(@Query("id") id: String): Observable<PdfResult>

    /**
     * This POST has no body: operation, rongCloudUserId and roomId all ride in the query. The
     * leading slash of PTZ_CONTROL resolves it at the host root.
     */
    @POST(PTZ_CONTROL)
    fun ptzControlOperate(
        @Query("operation") operation: String,
        @Query("rongCloudUserId") rongCloudUserId: String,
        @Query("roomId") roomId: String
    ): Observable<PTZControlOperateResult>

    @GET(BED_INFO)
    fun queryBedInformation(@Query("orgName") orgName: String): Observable<BedInformationResult>

    /**
     * All paging and type values are Ints. For example, page 1, pageSize 10 and type 2 give
     * page=1&pageSize=10&type=2 after deviceNo.
     */
    @GET(QI_AND_BLOOD_LIST_DATA)
    fun queryBloodGasList(
        @Query("deviceNo") deviceNo: String,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("type") type: Int
    ): Observable<QueryBloodGasListResult>

    /**
     * Doubles are written with Kotlin's toString, so 113.5 is sent as 113.5, but very small or
     * large magnitudes switch to exponent form such as 1.0E-5. maxLenth goes out as kilometre and
     * geoTypes as geoType.
     */
    @GET(STROKE_HOSPITAL)
    fun queryBrainHospital(
        @Query("lng") lng: Double,
        @Query("lat") lat: Double,
        @Query("kilometre") maxLenth: Int,
        @Query("geoType") geoTypes: String
    ): Observable<QueryBrainHospitalResult>

    @GET(EMR_MEDICDATA)
    fun queryDeviceDataThroughMedicalRecords(
        @Query("emrSn") emrSn: String,
        @Query("time") time: String
    ): Observable<DeviceDataResult>

    @GET(VEHICLE_MEDICDATA)
    fun queryDeviceDataThroughTheVehicle(
        @Query("vehicleId") vehicleId: String,
        @Query("time") time: String
    ): Observable<DeviceDataResult>

    @GET(getNuBuId)
    fun queryDeviceNumber(@Query("vehicleNo") no: String): Observable<CarObdBean>

    @GET(getOxygenTrend)
    fun queryDeviceO2(
        @Query("deviceNo") no: String,
        @Query("start") start: String,
        @Query("end") end: String
    ): Observable<OxygenTrendBean>

    @GET(SUBMISSION_OF_ELECTRONIC_MEDICAL_RECORDS)
    fun queryMedicalRecordsList(
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sort: String,
        @Query("sn") sn: String
    ): Observable<MedicalRecordsListResult>

    @GET(ATTENDANCE_INFORMATION)
    fun queryTodaySAttendanceInformation(): Observable<TodaySAttendanceInformationResult>

    @FormUrlEncoded
    @POST(QUERY_ULTRASOUND_REPORT)
    fun queryUltrasoundReport(@FieldMap ultrasonicWaveDiagnosticListBody: HashMap<String, Any>): Observable<UltrasonicWaveDiagnosticListResult>

    /**
     * groupId and userIds are sent as query strings on a POST with no body.
     */
    @POST(RY_QUIT_ROOM)
    fun ryQuitRoom(@Query("groupId") groupId: String, @Query("userIds") userIds: String): Observable<RyRueRoomResult>

    @POST(RY_ROOM_CKNAME)
    fun ryRoomCkName(@Query("groupId") groupId: String, @Query("groupName") groupName: String): Observable<RyRoomNameBean>

    @GET(RY_ROOM_LIST)
    fun ryRoomList(@Query("groupId") groupId: String): Observable<RyRoomListBean>

    @POST(GET_SAVEUSER)
    fun saveUser(@Body body: SaveUserBody): Observable<SaveUserBean>

    @POST(CK_STATE_ARRIVED)
    fun setCarArrivedTime(@Body bean: CarHeadingBody): Observable<CarHeadingBean>

    @POST(CK_STATE_BACK)
    fun setCarBackTime(@Body bean: CarBackBody): Observable<CarHeadingBean>

    @POST(CK_STATE_COMPLETE)
    fun setCarCompleteTime(@Body bean: CarCompleteBody): Observable<CarHeadingBean>

    @POST(CK_STATE_HEADING)
    fun setCarHeadingTime(@Body bean: CarHeadingBody): Observable<CarHeadingBean>

    /**
     * This uses the same form mechanics as queryUltrasoundReport: each map entry becomes a field.
     * HashMap iteration order decides the field order in the body.
     */
    @FormUrlEncoded
    @POST(VENTILATOR_AM)
    fun setDeviceVentilationAlarmThreshold(
        @FieldMap deviceVentilationAlarmThresholdBody: HashMap<String, Any>
    ): Observable<DeviceVentilationAlarmThresholdResult>

    @FormUrlEncoded
    @POST(VENTILATOR_AL)
    fun setDeviceVentilationControlParameters(
        @FieldMap deviceVentilationControlParametersBody: HashMap<String, Any>
    ): Observable<DeviceVentilationControlParametersResult>

    @POST(MEDICAL_RECORD_MEDICAL_DATA)
    fun setMedicalRecordMedicalData(@Body medicalRecordMedicalDataBody: MedicalRecordMedicalDataBody): Observable<MedicalRecordMedicalDataResult>

    @FormUrlEncoded
    @POST(VENTILATOR_SET_AP)
    fun setVentilationSystemConfiguration(
        @FieldMap ventilationSystemConfigurationBody: HashMap<String, Any>
    ): Observable<VentilationSystemConfigurationResult>

    @GET(TASK_COUNT_QUERY)
    fun taskCountQuery(
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("type") type: String,
        @Query("userId") userId: String
    ): Observable<TaskCountQueryResult>

    @GET(TASK_MILEAGE_QUERY)
    fun totalMissionMileageQuery(
        @Query("startTime") startTime: String,
        @Query("endTime") endTime: String,
        @Query("timeFormat") timeFormat: String,
        @Query("type") type: String
    ): Observable<TotalMissionMileageQueryResult>

    /**
     * The map is sent as a url-encoded form, not multipart, so every value reaches the server as
     * the text of its toString.
     */
    @FormUrlEncoded
    @POST(UPLOAD_ULTRASONICWAVE_FILE)
    fun uploadUltrasonicWavePDF(@FieldMap deviceVentilationControlParametersBody: HashMap<String, Any>): Observable<UltrasonicWavePDFResult>
}
