/*
 * Gives the rest of the code one holder, DataLayer, for a CommonDataSource, and that interface
 * declares the remote data operations. Building a DataLayer runs member injection through the
 * application component, which fills the commonDataSource field. Callers then read that field, or
 * call getCommonDataSource(), to reach the operations. Each operation takes plain strings,
 * numbers, files, lists, maps or body objects and returns an RxJava Observable of one result bean,
 * so a caller only gets the answer by subscribing. Several operations are overloads or share a
 * result type, so the parameter list decides which operation runs and what type comes back.
 */
package cn.brinotor.zzphe.mobile.doctor.data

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
import cn.brinotor.zzphe.mobile.doctor.injection.component.ApplicationComponent
import io.reactivex.Observable
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import javax.inject.Inject

/**
 * Holds the injected CommonDataSource. The init block needs the application component to be ready,
 * so the component must exist before the first DataLayer is constructed.
 */
class DataLayer {
    /**
     * The field is filled by the inject(this) call in init, not by a constructor argument. Because
     * it is lateinit, any read before injection has set it throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    @Inject
    lateinit var commonDataSource: CommonDataSource

    /**
     * The property already gives the JVM a getter named getCommonDataSource. An explicit function
     * with the same JVM signature would clash with it, so JvmName renames this one to
     * commonDataSourceFunction for Java callers. Kotlin callers still write getCommonDataSource(),
     * and it returns the same object as the field.
     */
    @JvmName("commonDataSourceFunction")
    fun getCommonDataSource(): CommonDataSource = commonDataSource

    /**
     * Injection runs during construction, so the field is set as soon as the constructor returns.
     * The !! turns a null from Instance.get() into a NullPointerException, so constructing
     * DataLayer before the component exists fails right away.
     */
    init {
        ApplicationComponent.Instance.get()!!.inject(this)
    }


    /**
     * Every member hands back an Observable, and the parameters pass through with their declared
     * types only. Time bounds, ids and page numbers are mostly Strings or Ints, so the compiler
     * checks no format, ordering or range. Callers must pass values in the form the receiving side
     * expects, and the result only arrives through subscription.
     */
    interface CommonDataSource {
        /**
         * Takes a whole mutable list of TopBody items in one call and returns one PicBean for the
         * batch, not one result per item.
         */
        fun GetAllTopPic(dat: MutableList<TopBody>): Observable<PicBean>
        /**
         * The File and the name are separate arguments, so the name sent with the upload does not
         * have to match the file's own name on disk.
         */
        fun loadPic(file: File, name: String): Observable<LoadPicBean>
        fun getHovState(): Observable<HovStateBean>
        fun getTopList(id: String, key: String): Observable<ImTopGroupBean>
        fun getTempList(id: String, key: String): Observable<ImTempListBean>
        /**
         * Looks up by user name rather than by an id, unlike most lookups in this interface.
         */
        fun getUserToken(userName: String): Observable<ImTokenBean>
        fun getUnits(orgId: String): Observable<UnitsBean>
        /**
         * Sends a list of RongAddBody entries along with a creator id and a name, and returns one
         * RongAddStateBean for the whole call. ReRyInfo below takes the same createrId and name
         * pair but keys on a roomId.
         */
        fun RongAdd(
            dat: MutableList<RongAddBody>,
            createrId: String,
            name: String
        ): Observable<RongAddStateBean>

        /**
         * Returns CarObdBean, the same type as queryDeviceNumber. Both lookups feed code that
         * reads the same fields, one keyed by id and one by a device number.
         */
        fun getObdDet(id: String): Observable<CarObdBean>
        fun getCarDevice(vehicleNo: String): Observable<CarDeviceBean>
        /**
         * The history queries below all take an id plus sta and end strings as a time window. Only
         * the result bean tells them apart (pressure here, then OBD, EC and environment), so
         * swapping one call for another changes the type the subscriber gets.
         */
        fun getCarPresHis(id: String, sta: String, end: String): Observable<CarPresHisBean>
        fun getUsIn(id: String): Observable<UsRyBean>
        /**
         * Two ways to get the same AllCarBean. This one sends a GetAllCarBody filter, while
         * getAllCarT takes no arguments at all.
         */
        fun getAllCar(bod: GetAllCarBody): Observable<AllCarBean>
        fun getAllCarT(): Observable<AllCarBean>
        fun getObdHistory(id: String, sta: String, end: String): Observable<ObdHisBean>
        fun getTaskCarList(): Observable<TasCarListBean>
        fun getCarIm(id: String): Observable<CarImBean>
        /**
         * getCarPoi and getCarPoiAdr share their signature and their MapMarkerBean result. Which
         * one runs depends only on the method name picked, not on the argument.
         */
        fun getCarPoi(id: String): Observable<MapMarkerBean>
        fun getCarPoiAdr(id: String): Observable<MapMarkerBean>
        /**
         * Declared as a read-only property instead of a function. An implementation supplies a
         * getter, and each read gets whatever Observable that getter returns.
         */
        val contacts: Observable<ContactsBean>
        fun getUserList(id: String): Observable<ImUserListBean>
        fun getRtcRoomList(): Observable<RtcRoomListBean>
        fun getAllTaskCar(): Observable<AllTaskCarBean>
        fun getEmrsDet(id: String): Observable<EmrsDetBean>
        fun getDevById(emrSn: String): Observable<DevByIdBean>
        /**
         * Takes no argument. getMapHos below returns the same MapHosBean type but takes an id.
         */
        fun getMapHost(): Observable<MapHosBean>
        fun getHosDet(bean: String): Observable<HosDetBean>
        fun getGrRyInfo(id: String): Observable<RyGrUsBean>
        fun getRyInfo(doctorId: String): Observable<RyUsBean>
        fun GetDocterList(): Observable<RyDocterListBean>
        fun getRoomList(id: String, key: String): Observable<RoomListBean>
        fun getCarEcHis(
            id: String,
            sta: String,
            end: String
        ): Observable<CarEcHisBean>

        fun getCarEnvHis(
            id: String,
            sta: String,
            end: String
        ): Observable<CarEnvHisBean>

        /**
         * The filter arrives as one AlarmBody object, so new criteria can be added to the body
         * without changing this signature.
         */
        fun getAlarm(bod: AlarmBody): Observable<CarAlarmBean>
        fun ReRyInfo(
            roomId: String,
            createrId: String,
            name: String
        ): Observable<RyReBean>

        /**
         * Sends a File. CkPsd on the next line sends user name and password as plain Strings.
         */
        fun ckHead(file: File): Observable<CkHeadBean>
        fun CkPsd(userName: String, psd: String): Observable<CkPsdBean>
        /**
         * The parameter is named gender, but its type is the whole SaveUserBody, so the entire
         * body object is sent.
         */
        fun saveUser(gender: SaveUserBody): Observable<SaveUserBean>
        fun GetUserInfo(): Observable<UserInfoBean>
        fun getMapCarNum(id: String): Observable<MapCarNumBean>
        fun getMapHos(id: String): Observable<MapHosBean>
        /**
         * getMapPer, getMapPerStata, getMapPerTask and getMapPerAllLoc all take the same (id, key)
         * pair. Each returns a different bean, so the method chosen fixes the result shape.
         */
        fun getMapPer(
            id: String,
            key: String
        ): Observable<MapPerBean>

        fun getMapPerStata(
            id: String,
            key: String
        ): Observable<MapPerStateBean>

        fun getMapPerTask(
            id: String,
            key: String
        ): Observable<MapTaskPerTa>

        fun getTaskDet(id: String): Observable<MapTaskDet>
        fun getMapPerAllLoc(
            id: String,
            key: String
        ): Observable<MapMarkerBean>

        /**
         * The single-argument counterpart of getMapPer, with the same MapPerBean result.
         */
        fun getMapPerAll(id: String): Observable<MapPerBean>
        /**
         * crTask and canlTask both return CrTaskBean, so one subscriber can handle the result of
         * creating and of cancelling a task.
         */
        fun crTask(bean: CrTaskBody): Observable<CrTaskBean>
        /**
         * patientInfo and edPatientInfo take the same PatientInfoBody. The edit variant also takes
         * an id as its first argument to pick the record.
         */
        fun patientInfo(bean: PatientInfoBody): Observable<PatientInfoBean>
        fun edPatientInfo(id: String, bean: PatientInfoBody): Observable<PatientInfoBean>
        fun canlTask(bean: canlTaskBody): Observable<CrTaskBean>
        fun ckTargetHospital(bean: CkHosBody): Observable<CkHosBean>
        fun getDic(id: String): Observable<MapDic>
        fun getMapCarTask(
            id: String,
            date: String
        ): Observable<MapTaskCar>

        /**
         * All five values are Strings, even the coordinates and the radius. A call with the
         * arguments in the wrong order still compiles, so callers must keep the order lng, lat,
         * radius, name, id.
         */
        fun GetMapMaker(
            lng: String,
            lat: String,
            radius: String,
            name: String,
            id: String
        ): Observable<MapMarkerBean>

        /**
         * Seven String parameters in a fixed order (userId, lng, lat, address, orgId, vehicleId,
         * time). Nothing but position tells them apart, so the order must match exactly.
         */
        fun loadMyLoc(
            userId: String,
            lng: String,
            lat: String,
            address: String,
            orgId: String,
            vehicleId: String,
            time: String
        ): Observable<LoadMyLocBean>

        /**
         * The four car timing calls all return CarHeadingBean. Heading and arrived both take
         * CarHeadingBody, while complete and back take their own body types, so the method name
         * alone sets which stage is recorded.
         */
        fun setCarHeadingTime(bean: CarHeadingBody): Observable<CarHeadingBean>
        fun setCarCompleteTime(bean: CarCompleteBody): Observable<CarHeadingBean>
        fun setCarBackTime(bean: CarBackBody): Observable<CarHeadingBean>
        fun setCarArrivedTime(bean: CarHeadingBody): Observable<CarHeadingBean>
        fun getVideoPath(vehicleNo: String): Observable<VideoPathResult>
        fun getListLineDevices(orgId: String): Observable<LiUntiBean>
        fun RtcInviTree(): Observable<RtvInviTreeBean>
        fun getUnitsVideo(id: String, key: String): Observable<UnitsVideoBean>
        /**
         * Takes a device id and a start/end window. The other time-window queries below take the
         * same three-String shape, so mixing up the positions only shows up at runtime.
         */
        fun getTrajectory(
            dev: String,
            startTime: String,
            endTime: String
        ): Observable<TrajectoryBean>

        fun getVideoHd(deviceNo: String): Observable<HdVideoBean>
        fun dbVideoList(
            deviceNo: String,
            startTime: String,
            endTime: String
        ): Observable<DbVideoListBean>

        fun dbVideoPath(deviceNo: String): Observable<DbVideoPathBean>
        fun GetReVideoList(
            deviceNo: String,
            startTime: String,
            endTime: String
        ): Observable<ReVideoListBean>

        /**
         * Unlike GetReVideoList above it, this call adds a userId as a fourth String after the
         * time window.
         */
        fun GetReVideo(
            id: String,
            startTime: String,
            endTime: String,
            userId: String
        ): Observable<ReVideoBean>

        /**
         * RtcInvi and InviPer each take a typed body object and return their own invitation bean.
         * Neither takes loose String arguments.
         */
        fun RtcInvi(bod: RtcInviBody): Observable<RtvInviBean>
        fun InviPer(bod: InviRyBody): Observable<InviPerBean>
        /**
         * The first argument is an Int called number, placed before the device name. Its meaning
         * rests with the receiving side.
         */
        fun getTroponin(number: Int, deviceName: String): Observable<TroponinResult>
        fun getTroponinDetails(id: String ): Observable<TroponinDetailsResult>
        fun getUserHead(id: String): Observable<Objects>
        fun getMech(orgId: String): Observable<OrgListBean>
        fun getDriverList(orgId: String, name: String): Observable<DriverListBean>
        fun HeReQuery(id: String, useId: String): Observable<HeReDetBean>
        /**
         * Same signature and result type as getAlarmThreshold further down. The same applies to
         * the MPT5 and MP pair, the two obtainVentilationControlParameters calls and the two
         * getVentilatorDataAccordingToTime calls. The caller picks the variant by method name,
         * since no argument distinguishes them.
         */
        fun getAlarmThresholdT5(deviceID: String): Observable<AlarmThresholdResult>
        fun getVentilatorRespiratorMK(deviceID: String): Observable<VentilatorRespiratorMKResult>
        fun getVentilatorRespiratorMPT5(deviceID: String): Observable<VentilatorRespiratorMPResult>
        fun getVentilatorRespiratorMP(deviceID: String): Observable<VentilatorRespiratorMPResult>
        /**
         * grantType comes first here, while appLogin below puts grantType last and clientId first.
         * Every parameter is a String, so copying arguments between the two calls without
         * reordering them compiles and sends swapped values.
         */
        fun newToken(
            grantType: String,
            clientId: String,
            clientSecret: String,
            username: String,
            password: String
        ): Observable<TokenStateBean>

        /**
         * includeCache is an Int rather than a Boolean, so any integer is accepted at compile
         * time. The T5 variant below has the identical parameter list.
         */
        fun getVentilatorDataAccordingToTime(
            deviceNo: String,
            start: String,
            end: String,
            includeCache: Int
        ): Observable<VentilatorDataAccordingToTimeResult>

        fun getVentilatorDataAccordingToTimeT5(
            deviceNo: String,
            start: String,
            end: String,
            includeCache: Int
        ): Observable<VentilatorDataAccordingToTimeResult>

        fun getECGDataAccordingToTime(
            deviceNo: String,
            start: String,
            end: String
        ): Observable<ECGDataAccordingToTimeResult>

        fun getVentilatorTimeline(
            deviceNo: String,
            start: String,
            end: String
        ): Observable<VentilatorTimelineResult>

        fun getECGTimeline(
            deviceNo: String,
            start: String,
            end: String
        ): Observable<ECGTimelineResult>

        fun obtainVentilationControlParameters(deviceID: String): Observable<ObtainVentilationControlParametersResult>
        fun obtainVentilationControlParametersT5(deviceID: String): Observable<ObtainVentilationControlParametersResult>

        fun getCurrentRoleInformation(): Observable<CurrentRoleInformationResult>
        /**
         * Identical in parameters and result to getPatientHistoricalMedicalData below. page and
         * pageSize are Ints, while beginTime and endTime are Strings.
         */
        fun getDevPatientHistoricalMedicalData(
            devNetSn: String,
            devType: String,
            page: Int,
            pageSize: Int,
            beginTime: String,
            endTime: String
        ): Observable<PatientHistoricalMedicalDataResult>

        /**
         * Coordinates are Doubles here, unlike GetMapMaker and attendancePunchCard, which pass
         * them as Strings. A caller sharing values across these calls must convert them.
         */
        fun queryBrainHospital(
            lng: Double,
            lat: Double,
            maxLenth: Int,
            geoTypes: String
        ): Observable<QueryBrainHospitalResult>

        /**
         * Returns LoginBean, while newToken returns TokenStateBean, so the two credential calls
         * give back different types even though they take the same five strings.
         */
        fun appLogin(
            clientId: String,
            clientSecret: String,
            username: String,
            password: String,
            grantType: String
        ): Observable<LoginBean>

        /**
         * The body is an untyped HashMap of String to Any, so the compiler checks neither key
         * names nor value types. setDeviceVentilationAlarmThreshold,
         * setDeviceVentilationControlParameters, queryUltrasoundReport and uploadUltrasonicWavePDF
         * take the same kind of map.
         */
        fun setVentilationSystemConfiguration(ventilationSystemConfiguration: HashMap<String,Any>): Observable<VentilationSystemConfigurationResult>
        fun pdfQuery(id: String): Observable<PdfResult>

        /**
         * ryRoomCkName and ryQuitRoom share the (roomId, limitId) pair and differ only in their
         * result type.
         */
        fun ryRoomCkName(
            roomId: String,
            limitId: String
        ): Observable<RyRoomNameBean>

        fun ryQuitRoom(
            roomId: String,
            limitId: String
        ): Observable<RyRueRoomResult>

        fun ryRoomList(orgId: String): Observable<RyRoomListBean>
        fun getPtzControlList(roomId: String): Observable<PtzControlListResult>
        fun ptzControlOperate(
            operation: String,
            rongCloudUserId: String,
            roomId: String
        ): Observable<PTZControlOperateResult>

        /**
         * page, pageSize and type are Ints after a String device number. getBloodAnalyzerDetail
         * below returns the same QueryBloodGasListResult for a single id.
         */
        fun queryBloodGasList(
            deviceNo:String,
            page: Int,
            pageSize: Int,
            type:Int
            ): Observable<QueryBloodGasListResult>
        /**
         * Takes an ArrayList, not a List, so callers holding another List type must copy it into
         * an ArrayList first.
         */
        fun  getIndividualPatientInformation(patientIDList: ArrayList<String>):Observable<IndividualPatientInformationResult>

        /**
         * Single-event form. getTaskStartAddressListData further down takes a list of event ids
         * and returns the same TaskStartAddressResult type.
         */
        fun getTaskStartAddress(eventId: String): Observable<TaskStartAddressResult>

        fun getBloodAnalyzerDetail(
            id: String
        ): Observable<QueryBloodGasListResult>

        fun getBaiduOCRToken(
            url: String
        ): Observable<BaiduOCRTokenResult>

        fun getHospitalListData():Observable<HospitalListDataResult>

        fun getHospitalCenterData(providedById:String):Observable<HospitalCenterDataBean>

        fun getUltrasoundReportDetails(id:String):Observable<UltrasoundReportDetailsResult>

        fun queryUltrasoundReport(ultrasonicWaveDiagnosticListBody:HashMap<String,Any>):Observable<UltrasonicWaveDiagnosticListResult>
        fun expertiseModification(expertiseModificationBody: ExpertiseModificationBody):Observable<ExpertiseModificationesult>

        /**
         * Paging is given by page and size Ints. How the first page is numbered depends on the
         * receiving side.
         */
        fun appGetMessageListData(
            page :Int,
            size: Int
        ): Observable<MessageListDataResult>

        /**
         * The first of three overloads named appQueryPersonnelTasks. This five-argument form
         * returns TaskDetInfoResult. The single-String form below treats its String as a task id
         * and returns PreInformedSingleTaskResult. The (String, Boolean) form returns
         * QueryResourcesResult, so the argument count alone picks both the meaning of the first
         * String and the result type.
         */
        fun appQueryPersonnelTasks(
            staffId: String,
            active: Boolean,
            paged: Boolean,
            page: Int,
            size:Int
        ): Observable<TaskDetInfoResult>

        /**
         * Same (String, Boolean) shape and QueryResourcesResult type as the two-argument
         * appQueryPersonnelTasks, but here the String is a vehicle id.
         */
        fun appQueryResources(
            vehicleId: String,
            active: Boolean
            ): Observable<QueryResourcesResult>

        /**
         * With one String argument this overload is chosen. The String is a task id, not the staff
         * id the other two overloads expect.
         */
        fun appQueryPersonnelTasks(
            taskID: String
        ): Observable<PreInformedSingleTaskResult>

        fun appNotificationMessageDeletion(
            id: String
            ):Observable<NotificationMessageDeletionResult>

        /**
         * Shares the TaskDetInfoResult type with the paged appQueryPersonnelTasks and
         * appQueryHistoryTasks, but takes only a staff id.
         */
        fun appQueryPersonnelRunTasks(staffId: String): Observable<TaskDetInfoResult>
        fun appQueryPersonnelTasks(staffId:String,
                                   active: Boolean):Observable<QueryResourcesResult>

        fun appOrgCar(orgId: String): Observable<OrgCarResult>

        fun getTaskStartAddressListData(
            eventIDList: ArrayList<String>
        ):Observable<TaskStartAddressResult>
        fun queryBedInformation(orgName:String):Observable<BedInformationResult>
        fun addPatientInformation(addPatientInformationBody: AddPatientInformationBody):Observable<AddPatientInformationResult>
        fun modifyPatientInformation(modifyPatientInformationBody: ModifyPatientInformationBody):Observable<ModifyPatientInformationResult>
        fun appGetCarTaskStatistics(userId:String):Observable<CarTaskStatisticsResult>

        /**
         * Two overloads. This one takes the ids already joined into one String, and the next takes
         * an ArrayList of ids. Both take a sort String and return TaskPersonalInformationResult.
         */
        fun getTaskPersonalInformation(
            ids: String,
            sort: String
            ):Observable<TaskPersonalInformationResult>

        fun getTaskPersonalInformation(
            eventIDList: ArrayList<String>,
            sort: String
            ):Observable<TaskPersonalInformationResult>

        /**
         * Like the five-argument appQueryPersonnelTasks, with a keyword inserted as the second
         * argument. Both are (String, String, Boolean, ...) at the start, so placing the keyword
         * correctly matters.
         */
        fun appQueryHistoryTasks(
            staffId: String,
            keyword: String,
            active: Boolean,
            paged: Boolean,
            page: Int,
            size: Int
        ): Observable<TaskDetInfoResult>

        fun getPatientInformationList(taskId: String):Observable<PatientInformationListResult>

        fun getAlarmThreshold(deviceID: String):Observable<AlarmThresholdResult>

        /**
         * queryDeviceDataThroughTheVehicle and queryDeviceDataThroughMedicalRecords return the
         * same DeviceDataResult. One is keyed by vehicle id and the other by medical record
         * number, each with a time String.
         */
        fun queryDeviceDataThroughTheVehicle(vehicleId:String,time:String
        ):Observable<DeviceDataResult>

        /**
         * The parameter order is address, lat, lng, which is the reverse of the lng-then-lat order
         * used by GetMapMaker and loadMyLoc.
         */
        fun attendancePunchCard(
            address: String,
            lat: String,
            lng: String
        ):Observable<AttendancePunchCardResult>

        /**
         * Takes no arguments, so the query relies on whatever identity the request carries, not on
         * a passed user id.
         */
        fun queryTodaySAttendanceInformation():Observable<TodaySAttendanceInformationResult>
        fun appGetVehicleDrivingData(
        ):Observable<VehicleDrivingDataResult>
        fun appGetMessageDetailData(id:String
            ):Observable<MessageDetailDataResult>

        fun appGetUnreadMessageNumber(
        ):Observable<UnreadMessageNumberResult>

        fun queryDeviceDataThroughMedicalRecords(emrSn:String, time:String
        ):Observable<DeviceDataResult>
        /**
         * Paged by Int page and size, with a sort String and an sn String after them.
         */
        fun queryMedicalRecordsList(page: Int,
                                    size: Int,
                                    sort: String,
                                    sn: String
    ):Observable<MedicalRecordsListResult>
        fun getElectrocardiogramReportListData(
            deviceNo:String,
            page: Int,
            pageSize: Int
        ):Observable<ElectrocardiogramReportListDataResult>

        /**
         * getN1ECGReportDetail and getD6ECGReportDetail both look up by a single id but return
         * different report beans. The caller must pick the one that matches the device type.
         */
        fun getN1ECGReportDetail(
            id:String
        ):Observable<N1ECGReportResult>
        fun UserOrgList(
        ):Observable<UserOrgBean>
        fun getD6ECGReportDetail(
            id:String
        ):Observable<D6ECGReportResult>
        fun getPatientMedicalReport(
            taskId:String
            ):Observable<PatientMedicalReportResult>

        /**
         * Returns CarObdBean, the same type as getObdDet, so subscribers written for one can take
         * the other's result.
         */
        fun queryDeviceNumber(no:String
        ):Observable<CarObdBean>

        fun queryDeviceO2(
            deviceNo: String,
            start: String,
            end: String
        ): Observable<OxygenTrendBean>

        fun getPatientHistoricalMedicalData(
            devNetSn:String,
            devType: String,
            page: Int,
            pageSize: Int,
            beginTime: String,
            endTime: String
        ):Observable<PatientHistoricalMedicalDataResult>

        fun getMedicalRecordInformationUnderTaskList(
            taskId:String
        ): Observable<MedicalRecordInformationUnderTaskListResult>

        fun getAllDeviceQuantity(
            orgIds:String
        ): Observable<AllDeviceQuantityResult>

        fun modifyElectronicMedicalRecords(
            electronicMedicalRecordsBody: ElectronicMedicalRecordsBody
        ): Observable<ElectronicMedicalRecordsResult>

        /**
         * The untyped map lets any key set through. Keys must match what the receiving side reads,
         * since the compiler cannot catch a misspelled key.
         */
        fun setDeviceVentilationAlarmThreshold(deviceVentilationAlarmThresholdBody:HashMap<String,Any>
        ):Observable<DeviceVentilationAlarmThresholdResult>

        fun getAppUpdateDetect(appUpdateDetectBody: AppUpdateDetectBody):Observable<AppUpdateDetectResult>

        fun setMedicalRecordMedicalData(medicalRecordMedicalDataBody: MedicalRecordMedicalDataBody):Observable<MedicalRecordMedicalDataResult>

        fun uploadUltrasonicWavePDF(ultrasonicWavePDFBody: HashMap<String,Any>):Observable<UltrasonicWavePDFResult>

        fun jpushInvitation(jpushInvitationBody: JpushInvitationBody): Observable<JpushInvitationResult>

        /**
         * devType comes before emrSn, and both are Strings, so swapping them still compiles.
         */
        fun getPatientSerialNumberToObtainRealTimeData(
            devType:String, emrSn:String
        ): Observable<PatientSerialNumberToObtainRealTimeDataResult>

        fun setDeviceVentilationControlParameters(deviceVentilationControlParametersBody: HashMap<String,Any>
        ):Observable<DeviceVentilationControlParametersResult>

        fun createUltrasoundReport(createUltrasoundReportBody: CreateUltrasoundReportBody
        ):Observable<CreateUltrasoundReportResult>

        fun getQNtheRoomToken(qnTheRoomTokenBody: QNtheRoomTokenBody
        ):Observable<QNtheRoomTokenResult>

        /**
         * Two overloads. This three-argument form leaves out timeFilter, and the next adds it as a
         * fourth String. The end time is passed before the start time in both.
         */
        fun appGetConditionStatistics(
            staffIds: String,
            assignTimeEnd: String,
            assignTimeStart: String
        ): Observable<ConditionStatisticsResult>

        fun appGetConditionStatistics(
            staffIds: String,
            assignTimeEnd: String,
            assignTimeStart: String,
            timeFilter: String
        ): Observable<ConditionStatisticsResult>

        /**
         * startTime and endTime come first here, in contrast to appGetConditionStatistics, which
         * takes the end before the start.
         */
        fun taskCountQuery(
            startTime: String,
            endTime: String,
            type: String,
            userId: String
        ): Observable<TaskCountQueryResult>

        fun totalMissionMileageQuery(
            startTime: String,
            endTime: String,
            type: String
        ): Observable<TotalMissionMileageQueryResult>

        /**
         * addAdvanceNotice, modifyAdvanceNotice, NeHandover and NeHandoverYl all take
         * AdvanceNoticeBody and return AdvanceNoticeResult. Only modifyAdvanceNotice also takes an
         * id to pick the record.
         */
        fun addAdvanceNotice(advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

        fun modifyAdvanceNotice(id: String, advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

        fun inquiryAdvanceNotice(advanceNoticeID: String): Observable<InquiryAdvanceNoticeResult>

        fun NeHandover(advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

        fun NeHandoverYl(advanceNoticeBody: AdvanceNoticeBody): Observable<AdvanceNoticeResult>

        fun handoverDet(id: String): Observable<HandoverDetBean>

        /**
         * page and size are Strings here, unlike the Int paging used elsewhere, so numeric callers
         * must convert them. All six parameters are Strings, so their order must be kept as
         * declared.
         */
        fun handoverList(
            createdBy: String,
            taskId: String,
            startTime: String,
            endTime: String,
            page: String,
            size: String
        ): Observable<HandoverListBean>
    }


}
