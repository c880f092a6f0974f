/*
 * Gives the app one entry point for all its server requests: each method here hands its arguments
 * to the shared `commonAPI` service and returns that call's RxJava `Observable` unchanged. Most
 * methods pass their parameters through as they arrive. Some add fixed flags, sort strings or
 * category names. A few build the request themselves: an encoded login payload, multipart uploads,
 * absolute URLs made from `FlavorConfig.BASE_URL`, a one-element ID list, or a token read from
 * `SpUtil`. The only shared state is the inherited `commonAPI`, which must be assigned before any
 * method runs. No scheduler, retry or error mapping is applied, so subscribing, threading and
 * error handling are left to the caller.
 */
package cn.brinotor.zzphe.mobile.doctor.data.repository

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
import cn.brinotor.zzphe.mobile.doctor.bean.body.AppUpdateDetectBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.CrTaskBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.CreateUltrasoundReportBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.ElectronicMedicalRecordsBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.ExpertiseModificationBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.GetAllCarBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.InviRyBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.JpushInvitationBody
import cn.brinotor.zzphe.mobile.doctor.bean.body.LoginBody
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
import cn.brinotor.zzphe.mobile.doctor.data.BaseRepository
import cn.brinotor.zzphe.mobile.doctor.data.DataLayer
import cn.brinotor.zzphe.mobile.doctor.util.SpUtil

import com.google.gson.Gson
import com.tamsiree.rxkit.RxEncodeTool

import config.FlavorConfig

import io.reactivex.Observable

import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Holds no fields of its own. `commonAPI` comes from `BaseRepository` and is nullable, so every
 * member dereferences it with `!!`. If it has not been assigned, that throws
 * `NullPointerException` as soon as the method is called, before any `Observable` exists, so the
 * caller's Rx error handler never sees that failure.
 */
class CommonRepository : BaseRepository(), DataLayer.CommonDataSource {
    /**
     * Builds the request from the five credentials: it serializes a `LoginBody` with Gson, turns
     * the JSON text into bytes (Kotlin's `toByteArray()` defaults to UTF-8), and sends the
     * resulting single string as the only argument to `appLogin`.
     */
    override fun appLogin(
        clientId: String,
        clientSecret: String,
        username: String,
        password: String,
        grantType: String
    ): Observable<LoginBean> {
        // The login body is sent as Base64-encoded JSON
        return commonAPI!!.appLogin(RxEncodeTool.base64Encode2String(Gson().toJson(LoginBody().also {
            // The fields are filled inside `also`, which runs before `toJson`, so every value is
            // part of the serialized JSON; a field assigned after serialization would not reach
            // the request.
            it.clientId = clientId
            it.clientSecret = clientSecret
            it.grantType = grantType
            it.password = password
            // The scope is always the constant "select"; callers cannot choose a different scope
            // through this method.
            it.scope = "select"
            it.username = username
        }).toByteArray()))
    }

    /**
     * Forwards the organisation id unchanged and returns the organisation's vehicle result as-is.
     */
    override fun appOrgCar(orgId: String): Observable<OrgCarResult> {
        return commonAPI!!.appOrgCar(orgId)
    }

    override fun getVideoPath(vehicleNo: String): Observable<VideoPathResult> {
        return commonAPI!!.getVideoPath(vehicleNo)
    }

    /**
     * The start and end strings are passed through without parsing or checking, so the caller must
     * already format them the way the API call expects.
     */
    override fun getTrajectory(dev: String,startTime:String,endTime:String): Observable<TrajectoryBean> {
        return commonAPI!!.getTrajectory(dev,startTime,endTime)
    }
    /**
     * Forwards the complete `SaveUserBody` object unchanged as the request content.
     */
    override fun saveUser(gender: SaveUserBody): Observable<SaveUserBean> {
        return commonAPI!!.saveUser(gender)
    }
    override fun getMech(orgId: String): Observable<OrgListBean>{
        // Adds the constant 0 as the second argument, so callers supply only the organisation id.
        return commonAPI!!.getMech(orgId,0)
    }
    /**
     * The user id is sent before the target id; both are plain strings, so swapping them at the
     * call site would still compile.
     */
    override fun getTempList(userId: String,targetId:String): Observable<ImTempListBean> {
        return commonAPI!!.getTempList(userId,targetId)
    }
    /**
     * Takes the same two keys, in the same order, as `getTempList`, but asks the API for the top
     * group list.
     */
    override fun getTopList(userId: String,targetId:String): Observable<ImTopGroupBean> {
        return commonAPI!!.getTopList(userId,targetId)
    }
    override fun getUserToken(userId: String): Observable<ImTokenBean> {
        return commonAPI!!.getUserToken(userId)
    }
    /**
     * Unlike `appLogin`, the five credentials go to the API as separate plain arguments with no
     * JSON or encoding step, and the result type is `TokenStateBean` rather than `LoginBean`.
     */
    override fun newToken(
            clientId: String,
            clientSecret: String,
            username: String,
            password: String,
            grantType: String
    ): Observable<TokenStateBean> {
        return commonAPI!!.newToken(clientId,clientSecret,username,password,grantType)
    }
    override fun getUserList(userId: String): Observable<ImUserListBean> {
        return commonAPI!!.getUserList(userId)
    }
    override fun getRyInfo(userId: String): Observable<RyUsBean> {
        return commonAPI!!.getRyInfo(userId)
    }
    override fun getGrRyInfo(userId: String): Observable<RyGrUsBean> {
        return commonAPI!!.getGrRyInfo(userId)
    }
    /**
     * The three ids are forwarded in the declared order: user, room, then the cloud user id.
     */
    override fun ReRyInfo(userId:String,roomId: String,rongCloudUserId: String): Observable<RyReBean> {
        return commonAPI!!.ReRyInfo(userId,roomId,rongCloudUserId)
    }
    /**
     * Lists recorded video for a device in a time window; `GetReVideo` below uses the same three
     * values plus `sign`.
     */
    override fun GetReVideoList(deviceNo:String,startTime: String,endTime: String): Observable<ReVideoListBean> {
        return commonAPI!!.GetReVideoList(deviceNo,startTime,endTime)
    }
    /**
     * The `sign` value is forwarded untouched; it is neither computed nor checked here.
     */
    override fun GetReVideo(deviceNo:String,startTime: String,endTime: String,sign: String): Observable<ReVideoBean> {
        return commonAPI!!.GetReVideo(deviceNo,startTime,endTime,sign)
    }
    /**
     * All five filters are positional strings, so reordering them at a call site would silently
     * send each value in the wrong slot.
     */
    override fun GetMapMaker(brands: String,level: String,type_id: String,adcodes: String,keywords: String): Observable<MapMarkerBean> {
        return commonAPI!!.GetMapMaker(brands,level,type_id,adcodes,keywords)
    }
    override fun GetUserInfo(): Observable<UserInfoBean> {
        return commonAPI!!.GetUserInfo()
    }
    /**
     * Seven strings are forwarded positionally, with longitude before latitude. Because all seven
     * are strings, a swapped pair compiles and reaches the server unnoticed.
     */
    override fun loadMyLoc(deviceNo: String, lng: String, lat: String, startTime: String, endTime: String, address: String, tag: String): Observable<LoadMyLocBean> {
        return commonAPI!!.loadMyLoc(deviceNo,lng,lat,startTime,endTime,address,tag)
    }
    /**
     * Sends the old password first and the new one second, with no local comparison or validation.
     */
    override fun CkPsd(oldPsd: String, newPsd: String): Observable<CkPsdBean> {
        return commonAPI!!.CkPsd(oldPsd,newPsd)
    }
    override fun getMapPerStata(orgId: String, staffId: String): Observable<MapPerStateBean> {
        return commonAPI!!.getMapPerStata(orgId,staffId)
    }
    override fun getMapHos(orgId: String): Observable<MapHosBean> {
        return commonAPI!!.getMapHos(orgId)
    }
    /**
     * Takes no input and sends the fixed values "false" and "0". It returns the same `MapHosBean`
     * type as `getMapHos`, which sends an organisation id instead.
     */
    override fun getMapHost(): Observable<MapHosBean> {
        return commonAPI!!.getMapHost("false","0")
    }
    override fun getMapPer(orgId: String, staffId: String): Observable<MapPerBean> {
        return commonAPI!!.getMapPer(orgId,staffId)
    }
    override fun getMapCarNum(orgId: String): Observable<MapCarNumBean> {
        return commonAPI!!.getMapCarNum()
    }
    override fun getMapCarTask(orgId: String, vehicleNo: String): Observable<MapTaskCar> {
        return commonAPI!!.getMapCarTask(orgId,vehicleNo)
    }
    override fun getMapPerTask(orgId: String, staffId: String): Observable<MapTaskPerTa> {
        return commonAPI!!.getMapPerTask(orgId,staffId)
    }
    override fun getTaskDet(taskId: String): Observable<MapTaskDet> {
        return commonAPI!!.getTaskDet(taskId)
    }
    override fun getDic(dicType: String): Observable<MapDic> {
        return commonAPI!!.getDic(dicType)
    }
    /**
     * Sends the fixed flag "true"; callers have no parameter to change it.
     */
    override fun getAllTaskCar(): Observable<AllTaskCarBean> {
        return commonAPI!!.getAllTaskCar("true")
    }
    /**
     * Both vehicle-list methods return `AllCarBean`. This one forwards a caller-built
     * `GetAllCarBody`, while `getAllCarT` below sends the fixed "false" and "0" with no caller
     * input.
     */
    override fun getAllCar(bod: GetAllCarBody): Observable<AllCarBean> {
        return commonAPI!!.getAllCar(bod)
    }
    override fun getAllCarT(): Observable<AllCarBean> {
        return commonAPI!!.getAllCarT("false","0")
    }
    override fun getCarIm(vehicNo: String): Observable<CarImBean> {
        return commonAPI!!.getCarIm(vehicNo)
    }
    override fun getUsIn(userId: String): Observable<UsRyBean> {
        return commonAPI!!.getUsIn(userId)
    }
    /**
     * Sends the vehicle number together with the fixed flag "true".
     */
    override fun getCarPoi(vehicNo: String): Observable<MapMarkerBean> {
        return commonAPI!!.getCarPoi(vehicNo,"true")
    }
    /**
     * Issues the same `getCarPoi` API call with the same fixed "true" flag as the method above.
     */
    override fun getCarPoiAdr(vehicNo: String): Observable<MapMarkerBean> {
        return commonAPI!!.getCarPoi(vehicNo,"true")
    }
    override fun getUnits(orgId: String): Observable<UnitsBean> {
        return commonAPI!!.getUnits(orgId)
    }
    override fun getUnitsVideo(orgId: String,deviceNo: String): Observable<UnitsVideoBean> {
        return commonAPI!!.getUnitsVideo(orgId,deviceNo)
    }
    /**
     * Uploads a single file as multipart form data and returns the server's `CkHeadBean`.
     */
    override fun ckHead(file: File): Observable<CkHeadBean>{
        // OkHttp's file body reads the file's bytes only when the request is written, not here.
        // The file must therefore still exist and be readable when the request actually runs.
        val fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        // The part is sent under the form field name "image", with the file's own name as the
        // upload filename.
        val part = MultipartBody.Part.createFormData("image", file.name, fileRQ)
        return commonAPI!!.ckHead(part)
    }
    override fun getUserHead(userId: String): Observable<Objects> {
        return commonAPI!!.getUserHead(userId)
    }
    override fun dbVideoList(deviceNo: String, startTime: String, endTime: String): Observable<DbVideoListBean> {
        return commonAPI!!.dbVideoList(deviceNo,startTime,endTime)
    }
    /**
     * Appends the fixed flag "true" after the device number.
     */
    override fun dbVideoPath(deviceNo: String): Observable<DbVideoPathBean> {
        return commonAPI!!.dbVideoPath(deviceNo,"true")
    }
    override fun getMapPerAll(orgId: String): Observable<MapPerBean> {
        return commonAPI!!.getMapPerAll("false")
    }
    /**
     * Longitude comes before latitude; both are strings, so swapping them would still compile.
     */
    override fun getMapPerAllLoc(longitude: String,latitude : String): Observable<MapMarkerBean> {
        return commonAPI!!.getMapPerAllLoc(longitude,latitude)
    }

    /**
     * The organisation id sits between two fixed "true" flags, as the second of three arguments.
     */
    override fun getListLineDevices(orgId: String): Observable<LiUntiBean> {
        return commonAPI!!.getListLineDevices("true",orgId,"true")
    }
    /**
     * Forwards the caller's alarm body and appends two fixed "1" arguments after it.
     */
    override fun getAlarm(alarmBody:AlarmBody): Observable<CarAlarmBean> {
        return commonAPI!!.getAlarm(alarmBody,"1","1")
    }

    /**
     * `page`, `pageSize` and `type` are forwarded with no range check here, so zero or negative
     * values reach the API as given.
     */
    override fun queryBloodGasList(
        deviceNo: String,
        page: Int,
        pageSize: Int,
        type: Int
    ): Observable<QueryBloodGasListResult> {
        return commonAPI!!.queryBloodGasList(deviceNo, page, pageSize, type)
    }

    override fun getECGDataAccordingToTime(
        deviceNo: String,
        start: String,
        end: String
    ): Observable<ECGDataAccordingToTimeResult> {
        return commonAPI!!.getECGDataAccordingToTime(deviceNo, start, end)
    }

    override fun getECGTimeline(
        deviceNo: String,
        start: String,
        end: String
    ): Observable<ECGTimelineResult> {
        // Named arguments bind each value to the API parameter with the same name. If the API
        // method's parameter order changes, this call stays correct; if a parameter is renamed, it
        // stops compiling.
        return commonAPI!!.getECGTimeline(
            deviceNo = deviceNo, start = start, end = end
        )
    }

    /**
     * Forwards the device id to the standard control-parameter request; the `T5` method below
     * calls a separate API method but returns the same result type.
     */
    override fun obtainVentilationControlParameters(deviceID: String): Observable<ObtainVentilationControlParametersResult> {
        return commonAPI!!.obtainVentilationControlParameters(
            deviceID
        )
    }

    /**
     * The caller decides whether to use the `T5` variant or the plain one. Because both return
     * `ObtainVentilationControlParametersResult`, the same handling code can process either.
     */
    override fun obtainVentilationControlParametersT5(deviceID: String): Observable<ObtainVentilationControlParametersResult> {
        return commonAPI!!.obtainVentilationControlParametersT5(
            deviceID
        )
    }

    /**
     * The plain and `T5` alarm-threshold calls both return `AlarmThresholdResult` and differ only
     * in which API method they reach.
     */
    override fun getAlarmThreshold(deviceID: String): Observable<AlarmThresholdResult> {
        return commonAPI!!.getAlarmThreshold(deviceID)
    }

    override fun getAlarmThresholdT5(deviceID: String): Observable<AlarmThresholdResult> {
        return commonAPI!!.getAlarmThresholdT5(deviceID)
    }

    /**
     * The `MK` request has its own result type. The `MP` and `MPT5` requests below share
     * `VentilatorRespiratorMPResult`.
     */
    override fun getVentilatorRespiratorMK(deviceID: String): Observable<VentilatorRespiratorMKResult> {
        return commonAPI!!.getVentilatorRespiratorMK(deviceID)
    }

    override fun getVentilatorRespiratorMPT5(deviceID: String): Observable<VentilatorRespiratorMPResult> {
        return commonAPI!!.getVentilatorRespiratorMPT5(deviceID)
    }

    override fun getVentilatorRespiratorMP(deviceID: String): Observable<VentilatorRespiratorMPResult> {
        return commonAPI!!.getVentilatorRespiratorMP(deviceID)
    }

    /**
     * The map is handed over as the request content with no check of its keys or value types, so
     * any missing or misspelled key reaches the server unchanged.
     */
    override fun setDeviceVentilationAlarmThreshold(deviceVentilationAlarmThresholdBody: HashMap<String, Any>): Observable<DeviceVentilationAlarmThresholdResult> {
        return commonAPI!!.setDeviceVentilationAlarmThreshold(deviceVentilationAlarmThresholdBody)
    }

    /**
     * Like the threshold setter, this forwards the caller's `HashMap` as-is; building the keys is
     * left entirely to the caller.
     */
    override fun setVentilationSystemConfiguration(ventilationSystemConfigurationBody: HashMap<String, Any>): Observable<VentilationSystemConfigurationResult> {
        return commonAPI!!.setVentilationSystemConfiguration(ventilationSystemConfigurationBody)
    }

    /**
     * Forwards the control-parameter map unchanged; nothing here validates the keys or values.
     */
    override fun setDeviceVentilationControlParameters(deviceVentilationControlParametersBody: HashMap<String, Any>): Observable<DeviceVentilationControlParametersResult> {
        return commonAPI!!.setDeviceVentilationControlParameters(deviceVentilationControlParametersBody)
    }

    override fun getVentilatorTimeline(
        deviceNo: String,
        start: String,
        end: String
    ): Observable<VentilatorTimelineResult> {
        // Uses named arguments like `getECGTimeline`, so the mapping survives a change in the API
        // method's parameter order.
        return commonAPI!!.getVentilatorTimeline(
            deviceNo = deviceNo, start = start, end = end
        )
    }

    /**
     * `includeCache` is an `Int` forwarded positionally after the time window, with no restriction
     * on its value here.
     */
    override fun getVentilatorDataAccordingToTime(
        deviceNo: String,
        start: String,
        end: String,
        includeCache: Int
    ): Observable<VentilatorDataAccordingToTimeResult> {
        return commonAPI!!.getVentilatorDataAccordingToTime(
            deviceNo, start, end, includeCache
        )
    }

    /**
     * The query filters travel inside the caller's map, so pagination and filter keys must already
     * be present when it arrives here.
     */
    override fun queryUltrasoundReport(ultrasonicWaveDiagnosticListBody: HashMap<String, Any>): Observable<UltrasonicWaveDiagnosticListResult> {
        return commonAPI!!.queryUltrasoundReport(ultrasonicWaveDiagnosticListBody)
    }

    /**
     * Forwards the room-token body object unchanged and returns the token result.
     */
    override fun getQNtheRoomToken(qnTheRoomTokenBody: QNtheRoomTokenBody): Observable<QNtheRoomTokenResult> {
        return commonAPI!!.getQNtheRoomToken(qnTheRoomTokenBody)
    }

    override fun getPtzControlList(roomId: String): Observable<PtzControlListResult> {
        return commonAPI!!.getPtzControlList(roomId)
    }

    /**
     * `operation`, the cloud user id and `roomId` are sent in that order; `getPtzControlList`
     * above needs only the room id.
     */
    override fun ptzControlOperate(
        operation: String,
        rongCloudUserId: String,
        roomId: String
    ): Observable<PTZControlOperateResult> {
        return commonAPI!!.ptzControlOperate(operation, rongCloudUserId, roomId)
    }

    /**
     * Forwards the caller's invitation body unchanged.
     */
    override fun jpushInvitation(jpushInvitationBody: JpushInvitationBody): Observable<JpushInvitationResult> {
        return commonAPI!!.jpushInvitation(jpushInvitationBody)
    }

    /**
     * Paging values are forwarded as given; page numbering and size limits are decided by the API.
     */
    override fun getElectrocardiogramReportListData(
        deviceNo: String,
        page: Int,
        pageSize: Int
    ): Observable<ElectrocardiogramReportListDataResult> {
        return commonAPI!!.getElectrocardiogramReportListData(deviceNo, page, pageSize)
    }

    /**
     * The `N1` and `D6` detail calls take the same report id but use different API methods and
     * result types, so the caller must pick the one that matches the report's kind.
     */
    override fun getN1ECGReportDetail(id: String): Observable<N1ECGReportResult> {
        return commonAPI!!.getN1ECGReportDetail(id)
    }

    override fun getD6ECGReportDetail(id: String): Observable<D6ECGReportResult> {
        return commonAPI!!.getD6ECGReportDetail(id)
    }

    /**
     * Sends the PDF upload content as a prebuilt map; this method does not read or encode any file
     * itself.
     */
    override fun uploadUltrasonicWavePDF(ultrasonicWavePDFBody: HashMap<String, Any>): Observable<UltrasonicWavePDFResult> {
        return commonAPI!!.uploadUltrasonicWavePDF(ultrasonicWavePDFBody)
    }

    /**
     * Vehicle resources are filtered by the `active` flag. `appQueryPersonnelTasks(staffId,
     * active)` below returns the same `QueryResourcesResult` type, keyed by staff instead of
     * vehicle.
     */
    override fun appQueryResources(
        vehicleId: String,
        active: Boolean
    ): Observable<QueryResourcesResult> {
        return commonAPI!!.appQueryResources(vehicleId, active)
    }

    /**
     * The first of three `appQueryPersonnelTasks` overloads. Kotlin picks among them by parameter
     * list, and each returns a different result type.
     */
    override fun appQueryPersonnelTasks(
        staffId: String,
        active: Boolean
    ): Observable<QueryResourcesResult> {
        return commonAPI!!.appQueryPersonnelTasks(staffId, active)

    }

    /**
     * Single-task overload: it turns one task id into the list form the API call takes and returns
     * a `PreInformedSingleTaskResult`.
     */
    override fun appQueryPersonnelTasks(taskID: String): Observable<PreInformedSingleTaskResult> {
        // A list with capacity 1 holding exactly that id: passing "T1" sends the list ["T1"].
        val taskIDList = ArrayList<String>(1)
        taskIDList.add(taskID)
        return commonAPI!!.appQueryPersonnelTasks(taskIDList)
    }

    /**
     * Paged overload: the caller controls `paged`, `page` and `size`, but not the ordering.
     */
    override fun appQueryPersonnelTasks(
        staffId: String,
        active: Boolean,
        paged: Boolean,
        page: Int,
        size: Int
    ): Observable<TaskDetInfoResult> {
        // The sort is always "id,desc", a descending sort on `id`; changing it here would change
        // the order of every paged task list.
        return commonAPI!!.appQueryPersonnelTasks(
            staffId = staffId, active = active, paged = paged, page = page, size = size,
            sort = "id,desc"
        )
    }

    /**
     * Unlike the paged task query, the caller supplies the sort string here, together with the
     * record serial `sn`.
     */
    override fun queryMedicalRecordsList(
        page: Int,
        size: Int,
        sort: String,
        sn: String
    ): Observable<MedicalRecordsListResult> {
        return commonAPI!!.queryMedicalRecordsList(
            page, size, sort, sn
        )
    }

    override fun createUltrasoundReport(createUltrasoundReportBody: CreateUltrasoundReportBody): Observable<CreateUltrasoundReportResult> {
        return commonAPI!!.createUltrasoundReport(createUltrasoundReportBody)
    }

    /**
     * Returns `CarObdBean`, the same type as `getObdDet`, but calls a different API method.
     */
    override fun queryDeviceNumber(no: String): Observable<CarObdBean> {
        return commonAPI!!.queryDeviceNumber(no)
    }
    override fun queryTodaySAttendanceInformation(): Observable<TodaySAttendanceInformationResult>{
        return commonAPI!!.queryTodaySAttendanceInformation()
    }

    /**
     * Note the argument order is latitude before longitude, the reverse of `loadMyLoc`.
     */
    override fun attendancePunchCard(
        address: String,
        lat: String,
        lng: String
    ): Observable<AttendancePunchCardResult> {
        // The token is read from `SpUtil` under the key "app_token" when this method is called and
        // sent as the fourth argument, so it must already be stored under that key.
        return commonAPI!!.attendancePunchCard(address, lat, lng, SpUtil.getString("app_token").toString())
    }

    /**
     * Forwards the device number and time window unchanged to the oxygen trend request.
     */
    override fun queryDeviceO2(
        deviceNo: String,
        start: String,
        end: String
    ): Observable<OxygenTrendBean> {
        return commonAPI!!.queryDeviceO2(deviceNo, start, end)
    }

    /**
     * `number` is sent before `deviceName`, with no range check on `number`.
     */
    override fun getTroponin(number: Int, deviceName: String): Observable<TroponinResult> {

        return commonAPI!!.getTroponin(number, deviceName)
    }

    override fun getCurrentRoleInformation(): Observable<CurrentRoleInformationResult> {
        return commonAPI!!.getCurrentRoleInformation()
    }

    /**
     * Coordinates are doubles and the distance limit an `Int`; all four values are forwarded
     * unchanged and positionally.
     */
    override fun queryBrainHospital(
        lng: Double,
        lat: Double,
        maxLenth: Int,
        geoTypes: String
    ): Observable<QueryBrainHospitalResult> {
        return commonAPI!!.queryBrainHospital(lng, lat, maxLenth, geoTypes)
    }

    /**
     * The single-event and list versions return the same `TaskStartAddressResult`, so the caller
     * can handle either result the same way.
     */
    override fun getTaskStartAddress(eventId: String): Observable<TaskStartAddressResult> {
        return commonAPI!!.getTaskStartAddress(eventId)
    }

    /**
     * Forwards the caller's list of event ids without copying it or removing duplicates.
     */
    override fun getTaskStartAddressListData(eventIDList: ArrayList<String>): Observable<TaskStartAddressResult> {
        return commonAPI!!.getTaskStartAddressListData(eventIDList)
    }

    /**
     * This overload takes the ids as a single string; the one below takes a list. Both pass `sort`
     * through and return the same type.
     */
    override fun getTaskPersonalInformation(
        ids: String,
        sort: String
    ): Observable<TaskPersonalInformationResult> {
        return commonAPI!!.getTaskPersonalInformation(ids, sort)
    }

    override fun getTaskPersonalInformation(
        eventIDList: ArrayList<String>,
        sort: String
    ): Observable<TaskPersonalInformationResult> {
        return commonAPI!!.getTaskPersonalInformation(eventIDList, sort)
    }

    /**
     * Unlike the other calls, this one builds the full request address itself and passes it to the
     * API together with the body.
     */
    override fun modifyElectronicMedicalRecords(electronicMedicalRecordsBody: ElectronicMedicalRecordsBody): Observable<ElectronicMedicalRecordsResult> {
        var id = electronicMedicalRecordsBody.id
        // The path is appended to `BASE_URL` with no separator, so `BASE_URL` must end in "/". For
        // example, id "42" gives `BASE_URL` followed by "zzphe-service-new-rescue-h5/emrs/42".
        val url = FlavorConfig.BASE_URL + "zzphe-service-new-rescue-h5/emrs/" + id
        return commonAPI!!.modifyElectronicMedicalRecords(url, electronicMedicalRecordsBody)
    }

    /**
     * Forwards the room id and name in that order.
     */
    override fun ryQuitRoom(roomId: String, rongName: String): Observable<RyRueRoomResult> {
        return commonAPI!!.ryQuitRoom(roomId, rongName)
    }

    override fun ryRoomList(userId: String): Observable<RyRoomListBean>{
        return commonAPI!!.ryRoomList(userId)
    }

    /**
     * `?.` followed by `!!` gives the same outcome as the other methods: if `commonAPI` is null,
     * this throws `NullPointerException` when the method is called.
     */
    override fun ryRoomCkName(roomId: String, name: String): Observable<RyRoomNameBean> {
        return commonAPI?.ryRoomCkName(roomId,name)!!
    }
    override fun appGetMessageListData(page: Int, size: Int): Observable<MessageListDataResult>{
        // The category is fixed to "announcement" and the order to "sentTime,desc", so callers
        // control only paging.
        return commonAPI!!.appGetMessageListData("announcement",page,size,"sentTime,desc")
    }
    override fun appGetMessageDetailData(id:String): Observable<MessageDetailDataResult> {
        // Uses the same "announcement" category as the list request and always sends the flag
        // `true`.
        return commonAPI!!.appGetMessageDetailData(id,"announcement",true)
    }

    override fun appNotificationMessageDeletion(id:String):  Observable<NotificationMessageDeletionResult> {
        // Deletion is also tagged "announcement", the same category used by the list and detail
        // calls.
        return commonAPI!!.appNotificationMessageDeletion(id,"announcement")
    }
    override fun getVideoHd(deviceSn: String): Observable<HdVideoBean> {
        // Sends the fixed "0" first, followed by the device serial.
        return commonAPI!!.getVideoHd("0",deviceSn)
    }
    override fun appGetUnreadMessageNumber(): Observable<UnreadMessageNumberResult> {
        return commonAPI!!.appGetUnreadMessageNumber()
    }
    /**
     * Returns the same `CarObdBean` type as `queryDeviceNumber`, by device number.
     */
    override fun getObdDet(deviceNo: String): Observable<CarObdBean> {
        return commonAPI!!.getObdDet(deviceNo)
    }

    override fun appGetVehicleDrivingData(): Observable<VehicleDrivingDataResult> {
        return commonAPI!!.appGetVehicleDrivingData()
    }

    /**
     * `orgIds` is a single string; any joining of several ids must already be done by the caller.
     */
    override fun getAllDeviceQuantity(orgIds: String): Observable<AllDeviceQuantityResult> {
        return commonAPI!!.getAllDeviceQuantity(orgIds)
    }

    override fun appGetCarTaskStatistics(userId: String): Observable<CarTaskStatisticsResult> {
        return commonAPI!!.appGetCarTaskStatistics(userId)
    }

    /**
     * The end time comes before the start time. Both are strings, so swapping them at a call site
     * compiles but sends an inverted window.
     */
    override fun appGetConditionStatistics(
        staffIds: String,
        assignTimeEnd: String,
        assignTimeStart: String,
        timeFilter: String
    ): Observable<ConditionStatisticsResult> {
        return commonAPI!!.appGetConditionStatistics(staffIds, assignTimeEnd, assignTimeStart, timeFilter)
    }

    /**
     * Same request as the four-argument overload above, but without `timeFilter`.
     */
    override fun appGetConditionStatistics(
        staffIds: String,
        assignTimeEnd: String,
        assignTimeStart: String
    ): Observable<ConditionStatisticsResult> {
        return commonAPI!!.appGetConditionStatistics(staffIds, assignTimeEnd, assignTimeStart)
    }
    /**
     * Each read of this property creates a new request `Observable` with the fixed flag "false";
     * nothing is cached between reads.
     */
    override val contacts: Observable<ContactsBean> get() {
        return commonAPI!!.getContacts("false")
    }
    /**
     * Forwards the caller's list together with the room id and user id; the list is passed as
     * given.
     */
    override fun RongAdd(dat: MutableList<RongAddBody>, roomId: String, userId: String): Observable<RongAddStateBean> {
        return commonAPI!!.RongAdd(dat, roomId, userId)
    }
    override fun getCarDevice(vehicleNo: String): Observable<CarDeviceBean> {
        return commonAPI!!.getCarDevice(vehicleNo)
    }

    /**
     * Forwards the caller's mutable list unchanged.
     */
    override fun GetAllTopPic(dat: MutableList<TopBody>): Observable<PicBean> {
      return commonAPI!!.GetAllTopPic(dat)
    }

    /**
     * The four history queries here share one signature (device, start, end) and differ only in
     * API method and result type.
     */
    override fun getObdHistory(
            deviceNo: String,
            startTime: String,
            endTime: String
    ): Observable<ObdHisBean> {
        return commonAPI!!.getObdHistory(deviceNo,startTime,endTime)
    }

    override fun getCarPresHis(
            deviceNo: String,
            startTime: String,
            endTime: String
    ): Observable<CarPresHisBean> {
        return commonAPI!!.getCarPresHis(deviceNo,startTime,endTime)
    }

    override fun getCarEnvHis(
            deviceNo: String,
            startTime: String,
            endTime: String
    ): Observable<CarEnvHisBean> {
        return commonAPI!!.getCarEnvHis(deviceNo,startTime,endTime)
    }

    override fun getCarEcHis(
            deviceNo: String,
            startTime: String,
            endTime: String
    ): Observable<CarEcHisBean> {
        return commonAPI!!.getCarEcHis(deviceNo,startTime,endTime)
    }
    /**
     * Appends a fixed "false" after the organisation id and room type.
     */
    override fun getRoomList(orgId: String, roomType: String): Observable<RoomListBean> {
        return commonAPI!!.getRoomList(orgId,roomType, "false")
    }
    override fun getRtcRoomList(): Observable<RtcRoomListBean> {
        return commonAPI!!.getRtcRoomList()
    }
    /**
     * Forwards the invitation body unchanged; `RtcInviTree` below fetches the tree with no
     * arguments.
     */
    override fun RtcInvi(rtcInviBody: RtcInviBody): Observable<RtvInviBean>{
        return commonAPI!!.RtcInvi(rtcInviBody)
    }
    /**
     * The report is looked up by task id; the detail methods that follow each take the id of a
     * single record.
     */
    override fun getPatientMedicalReport(taskId:String): Observable<PatientMedicalReportResult>{
        return commonAPI!!.getPatientMedicalReport(taskId)
    }
    override fun getUltrasoundReportDetails(id:String): Observable<UltrasoundReportDetailsResult>{
        return commonAPI!!.getUltrasoundReportDetails(id)
    }
    /**
     * Returns `QueryBloodGasListResult`, the same type as `queryBloodGasList`, so both can be
     * parsed the same way.
     */
    override fun getBloodAnalyzerDetail(id:String): Observable<QueryBloodGasListResult>{
        return commonAPI!!.getBloodAnalyzerDetail(id)
    }
    override fun getTroponinDetails(id:String): Observable<TroponinDetailsResult>{
        return commonAPI!!.getTroponinDetails(id)
    }
    override fun RtcInviTree(): Observable<RtvInviTreeBean>{
        return commonAPI!!.RtcInviTree()
    }

    /**
     * Sends the device type before the record serial.
     */
    override fun getPatientSerialNumberToObtainRealTimeData(
        devType: String,
        emrSn: String
    ): Observable<PatientSerialNumberToObtainRealTimeDataResult> {
        return commonAPI!!.getPatientSerialNumberToObtainRealTimeData(devType, emrSn)
    }

    /**
     * Takes the same six parameters as `getDevPatientHistoricalMedicalData` below, but calls a
     * different API method, so the caller must pick the right one.
     */
    override fun getPatientHistoricalMedicalData(
        devNetSn: String,
        devType: String,
        page: Int,
        pageSize: Int,
        beginTime: String,
        endTime: String
    ): Observable<PatientHistoricalMedicalDataResult> {
        return commonAPI!!.getPatientHistoricalMedicalData(
            devNetSn,
            devType,
            page,
            pageSize,
            beginTime,
            endTime
        )
    }

    /**
     * Counterpart of the method above: same arguments and result type, different API method.
     */
    override fun getDevPatientHistoricalMedicalData(
        devNetSn: String,
        devType: String,
        page: Int,
        pageSize: Int,
        beginTime: String,
        endTime: String
    ): Observable<PatientHistoricalMedicalDataResult> {
        return commonAPI!!.getDevPatientHistoricalMedicalData(
            devNetSn,
            devType,
            page,
            pageSize,
            beginTime,
            endTime
        )
    }

    /**
     * Creating and modifying patient information take separate body types and return separate
     * result types.
     */
    override fun addPatientInformation(addPatientInformationBody: AddPatientInformationBody): Observable<AddPatientInformationResult> {
        return commonAPI!!.addPatientInformation(addPatientInformationBody)
    }

    override fun modifyPatientInformation(modifyPatientInformationBody: ModifyPatientInformationBody): Observable<ModifyPatientInformationResult> {
        return commonAPI!!.modifyPatientInformation(modifyPatientInformationBody)
    }

    override fun getPatientInformationList(taskId: String): Observable<PatientInformationListResult> {
        return commonAPI!!.getPatientInformationList(taskId)
    }

    override fun getMedicalRecordInformationUnderTaskList(taskId: String): Observable<MedicalRecordInformationUnderTaskListResult> {
        return commonAPI!!.getMedicalRecordInformationUnderTaskList(taskId)
    }

    override fun setMedicalRecordMedicalData(medicalRecordMedicalDataBody: MedicalRecordMedicalDataBody): Observable<MedicalRecordMedicalDataResult> {
        return commonAPI!!.setMedicalRecordMedicalData(medicalRecordMedicalDataBody)
    }

    /**
     * Forwards the caller's list of patient ids as given.
     */
    override fun getIndividualPatientInformation(patientIDList: ArrayList<String>): Observable<IndividualPatientInformationResult> {
        return commonAPI!!.getIndividualPatientInformation(patientIDList)
    }

    override fun getAppUpdateDetect(appUpdateDetectBody: AppUpdateDetectBody): Observable<AppUpdateDetectResult>{
        // Sends the content type "application/x-www-form-urlencoded" and the absolute address made
        // from `BASE_URL` plus "apiv2/app/check". It then copies three fields out of the body as
        // separate arguments, so any other field in the body is not sent.
        return commonAPI!!.getAppUpdateDetect("application/x-www-form-urlencoded",FlavorConfig.BASE_URL + "apiv2/app/check",
            appUpdateDetectBody._api_key,appUpdateDetectBody.appKey,appUpdateDetectBody.buildVersion)
    }

    /**
     * Uploads one image and sends the caller's id as a separate argument next to the file part.
     */
    override fun loadPic(file: File, id: String): Observable<LoadPicBean> {
        // The file is labelled "image/jpeg" whatever its actual format; its bytes are read when
        // the request is written.
        val fileRQ = RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The part is sent under the form field name "fileList", with the file's own name as the
        // upload filename.
        val part = MultipartBody.Part.createFormData("fileList", file.name, fileRQ)
        return commonAPI!!.loadPic(part, id)
    }

    /**
     * The caller provides the complete request address in `url`.
     */
    override fun getBaiduOCRToken(url: String): Observable<BaiduOCRTokenResult> {
        return commonAPI!!.getBaiduOCRToken(url)
    }

    override fun getHospitalListData(): Observable<HospitalListDataResult> {
        // Takes no input; the sort key "hospital.sort", the number 1000000 and the flag `true` are
        // fixed here.
        return commonAPI!!.getHospitalListData("hospital.sort", 1000000, true)
    }

    override fun addAdvanceNotice(advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult> {
        return commonAPI!!.addAdvanceNotice(advanceNoticeBody)
    }

    /**
     * The notice id is sent separately from the body, so the id inside the body is not used to
     * find which notice to update.
     */
    override fun modifyAdvanceNotice(id: String, advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult> {
        return commonAPI!!.modifyAdvanceNotice(id, advanceNoticeBody)
    }

    /**
     * Looks a notice up by its id alone.
     */
    override fun inquiryAdvanceNotice(advanceNoticeID: String): Observable<InquiryAdvanceNoticeResult> {
        return commonAPI!!.inquiryAdvanceNotice(advanceNoticeID)
    }
    /**
     * Takes the same `AdvanceNoticeBody` and returns the same `AdvanceNoticeResult` as
     * `NeHandoverYl`, but calls a different API method.
     */
    override fun NeHandover(advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult> {
        return commonAPI!!.NeHandover(advanceNoticeBody)
    }
    override fun handoverList(createdBy: String,any1: String,any2: String,any3: String,any4: String,any5: String): Observable<HandoverListBean> {
        // A fixed "false" is inserted as the second argument, so the caller's `any1` to `any5`
        // become arguments three to seven.
        return commonAPI!!.handoverList(createdBy,"false",any1,any2,any3,any4,any5)
    }
    override fun handoverDet(handoverId: String): Observable<HandoverDetBean>{
        return commonAPI!!.handoverDet(handoverId)
    }

    override fun taskCountQuery(
        startTime: String,
        endTime: String,
        type: String,
        userId: String
    ): Observable<TaskCountQueryResult>{
        // All four strings are forwarded in declared order.
        return commonAPI!!.taskCountQuery(startTime, endTime, type, userId)
    }

    override fun totalMissionMileageQuery(
        startTime: String,
        endTime: String,
        timeFormat: String
    ): Observable<TotalMissionMileageQueryResult>{
        // Appends the fixed "mileage" after the caller's three values.
        return commonAPI!!.totalMissionMileageQuery(startTime, endTime, timeFormat,"mileage")
    }

    override fun expertiseModification(expertiseModificationBody: ExpertiseModificationBody): Observable<ExpertiseModificationesult>{
        return commonAPI!!.expertiseModification(expertiseModificationBody)
    }

    override fun getHospitalCenterData(providedById: String): Observable<HospitalCenterDataBean>{
        // Sends the provider id with the fixed flag `false`.
        return commonAPI!!.getHospitalCenterData(providedById, false)
    }

    /**
     * Both device-data queries return `DeviceDataResult`: this one is keyed by medical record
     * serial, the one below by vehicle id.
     */
    override fun queryDeviceDataThroughMedicalRecords(emrSn: String, time: String): Observable<DeviceDataResult> {
        return commonAPI!!.queryDeviceDataThroughMedicalRecords(emrSn, time)
    }

    override fun queryDeviceDataThroughTheVehicle(
        vehicleId: String,
        time: String
    ): Observable<DeviceDataResult> {
        return commonAPI!!.queryDeviceDataThroughTheVehicle(vehicleId, time)
    }
    /**
     * Counterpart of `NeHandover`: same body and result types, different API method.
     */
    override fun NeHandoverYl(advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult> {
        return commonAPI!!.NeHandoverYl(advanceNoticeBody)
    }
    override fun GetDocterList(): Observable<RyDocterListBean> {
        return commonAPI!!.GetDocterList()
    }
    /**
     * Forwards the invitation body unchanged.
     */
    override fun InviPer(arg: InviRyBody): Observable<InviPerBean>{
        return commonAPI!!.InviPer(arg)
    }
    override fun UserOrgList(): Observable<UserOrgBean>{
        return commonAPI!!.UserOrgList()
    }

    override fun queryBedInformation(orgName: String): Observable<BedInformationResult> {
        return commonAPI!!.queryBedInformation(orgName)
    }
    /**
     * Forwards the device number and start time unchanged.
     */
    override fun HeReQuery(deviceNo: String,startTime:String): Observable<HeReDetBean> {
        return commonAPI!!.HeReQuery(deviceNo,startTime)
    }
    /**
     * `T5` counterpart of `getVentilatorDataAccordingToTime`: same arguments and result type,
     * different API method.
     */
    override fun getVentilatorDataAccordingToTimeT5(
        deviceNo: String,
        start: String,
        end: String,
        includeCache: Int
    ): Observable<VentilatorDataAccordingToTimeResult> {
        return commonAPI!!.getVentilatorDataAccordingToTimeT5(
            deviceNo, start, end, includeCache
        )
    }
    /**
     * The caller supplies the string passed as `urlS`.
     */
    override fun pdfQuery(urlS: String): Observable<PdfResult> {
        return commonAPI!!.pdfQuery(urlS)
    }
    override fun getHovState(): Observable<HovStateBean> {
        return commonAPI!!.getHovState()
    }
    override fun getDriverList(orgId: String,vehicNo: String): Observable<DriverListBean> {
        // A fixed "false" comes first, before the organisation id and vehicle number.
        return commonAPI!!.getDriverList("false",orgId,vehicNo)
    }
    override fun getTaskCarList(): Observable<TasCarListBean>{
        // Sends the fixed flag "false"; callers have no input.
        return commonAPI!!.getTaskCarList("false")
    }
    /**
     * Creating and cancelling a task take different body types but both return `CrTaskBean`.
     */
    override fun crTask(bean: CrTaskBody): Observable<CrTaskBean> {
        return commonAPI!!.crTask(bean)
    }
    override fun canlTask(bean: canlTaskBody): Observable<CrTaskBean>{
        return commonAPI!!.canlTask(bean)
    }
    /**
     * `patientInfo` creates a record from a `PatientInfoBody`. `edPatientInfo` below sends the
     * same body type together with the record id to edit it.
     */
    override fun patientInfo(bean: PatientInfoBody): Observable<PatientInfoBean>{
        return commonAPI!!.patientInfo(bean)
    }
    override fun getEmrsDet(emrsId: String): Observable<EmrsDetBean>{
        return commonAPI!!.getEmrsDet(emrsId)
    }
    override fun edPatientInfo(emrsId: String,bean: PatientInfoBody): Observable<PatientInfoBean>{
        return commonAPI!!.edPatientInfo(emrsId,bean)
    }
    /**
     * Forwards the target-hospital body unchanged.
     */
    override fun ckTargetHospital(bean: CkHosBody): Observable<CkHosBean>{
        return commonAPI!!.ckTargetHospital(bean)
    }
    /**
     * Heading and arrival times both use `CarHeadingBody`, while back and complete times have
     * their own body types. All four calls return `CarHeadingBean`.
     */
    override fun setCarHeadingTime(bean: CarHeadingBody): Observable<CarHeadingBean>{
        return commonAPI!!.setCarHeadingTime(bean)
    }
    override fun setCarArrivedTime(bean: CarHeadingBody): Observable<CarHeadingBean>{
        return commonAPI!!.setCarArrivedTime(bean)
    }
    override fun setCarBackTime(bean: CarBackBody): Observable<CarHeadingBean>{
        return commonAPI!!.setCarBackTime(bean)
    }
    override fun setCarCompleteTime(bean: CarCompleteBody): Observable<CarHeadingBean>{
        return commonAPI!!.setCarCompleteTime(bean)
    }
    /**
     * Looks a hospital up by its id.
     */
    override fun getHosDet(hospitalId: String): Observable<HosDetBean>{
        return commonAPI!!.getHosDet(hospitalId)
    }

    override fun appQueryPersonnelRunTasks(staffId: String): Observable<TaskDetInfoResult> {
        // Sends the fixed flags `true` and `false` after the staff id.
        return commonAPI!!.appQueryPersonnelRunTasks(staffId, true, false)
    }

    override fun appQueryHistoryTasks(
        staffId: String,
        keyword: String,
        active: Boolean,
        paged: Boolean,
        page: Int,
        size: Int
    ): Observable<TaskDetInfoResult> {
        // Like the paged task query, the sort is fixed to "id,desc"; the keyword and the paging
        // values come from the caller.
        return commonAPI!!.appQueryHistoryTasks(
            staffId, keyword, active, paged, page, size, "id,desc"
        )
    }

    /**
     * Forwards the device id unchanged.
     */
    override fun getDevById(id: String): Observable<DevByIdBean> {
        return commonAPI!!.getDevById(id)
    }
}
