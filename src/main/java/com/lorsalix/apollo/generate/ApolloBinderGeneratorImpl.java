/*
 * Connects app screens and dialogs to named events on the Apollo bus, and sends bus events out as
 * Android broadcasts. generate takes one object and tests its runtime class against a fixed list
 * of activity, fragment and dialog classes. For every match it subscribes a DisposableSubscriber
 * to the Flowable for one tag and adds it to a new ApolloBinderImpl, which it returns. Each
 * subscription is subscribed on the IO scheduler and delivered on the MAIN scheduler, where onNext
 * casts the bound object back to the matched class, checks the payload type when the target method
 * takes an argument, and calls that method. broadcastEvent serializes an Event with Apollo's
 * serializer and sends it in an Intent when Apollo's context is an Android Context. One shared
 * instance comes from instance(), and no state survives between generate calls.
 */
package com.lorsalix.apollo.generate;

import android.content.Context;
import android.content.Intent;

import cn.brinotor.zzphe.mobile.doctor.base.BaseDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.bean.BatteryBean;
import cn.brinotor.zzphe.mobile.doctor.bean.LiveBodyBean;
import cn.brinotor.zzphe.mobile.doctor.bean.MapDic;
import cn.brinotor.zzphe.mobile.doctor.bean.MapMarkerBean;
import cn.brinotor.zzphe.mobile.doctor.bean.MqttAirBean;
import cn.brinotor.zzphe.mobile.doctor.bean.MqttOBean;
import cn.brinotor.zzphe.mobile.doctor.bean.MqttTyreBean;
import cn.brinotor.zzphe.mobile.doctor.bean.OrgListBean;
import cn.brinotor.zzphe.mobile.doctor.bean.RyTopBean;
import cn.brinotor.zzphe.mobile.doctor.bean.UserInfoBean;
import cn.brinotor.zzphe.mobile.doctor.bean.body.RongAddBody;
import cn.brinotor.zzphe.mobile.doctor.bean.other.NavigationDataInformationBean;
import cn.brinotor.zzphe.mobile.doctor.bean.response.BaiduOCRResult;
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalCenterDataBean;
import cn.brinotor.zzphe.mobile.doctor.bean.response.HospitalListDataResult;
import cn.brinotor.zzphe.mobile.doctor.bean.response.OrgCarResult;
import cn.brinotor.zzphe.mobile.doctor.bean.response.VentilatorCpapBean;
import cn.brinotor.zzphe.mobile.doctor.jpush.receiver.MsgDetBean;
import cn.brinotor.zzphe.mobile.doctor.rongyun.activity.ConversationActivity;
import cn.brinotor.zzphe.mobile.doctor.rongyun.activity.RyAppPerActivity;
import cn.brinotor.zzphe.mobile.doctor.rongyun.activity.RyUserListActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.MainActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.MainFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.consultation.ConsultationsListFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.consultation.ConsultationsRoomListFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.device.Bp6VentilatorEquipmentDialogActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.device.CpapParameterSettingsDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.device.DeviceFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.device.EcgActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.device.EcgMindaryActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.device.PlaybackTimeSelectionDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.device.SerSendActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.device.SpontParameterSettingsDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorEquipmentDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.device.T5VentilatorModeSelectionDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.home.BedInformationDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.home.ConditionalQueryDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.home.HomeFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.home.PatientDiagnoseReportDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.home.SystemMessageDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.intercom.ImFixedFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.intercom.ImPerFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.intercom.ImTemFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.intercom.IntercomFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.map.MapFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.mission.CurrentTaskFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.mission.CurrentTaskFragmentT;
import cn.brinotor.zzphe.mobile.doctor.ui.mission.ForewarningDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.mission.PatientInformationDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.mission.TaskRecordFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.my.PersonalCenterFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.navigation.RoutePlanningInterfaceDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.replay.ReplayVideoFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.EnvDetActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.InternetOfVehiclesDataFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.OxDetActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.PowerDetActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.PressureDetActivity;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.RealTimeVideoFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.ReplayVideoDialogFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.vehicles.VehicleTrajectoryFragment;
import cn.brinotor.zzphe.mobile.doctor.ui.video.VideoFragment;

import com.brinotor.smxy.ultrasonicwave.bean.MedicalRecordPDFDocumentBody;
import com.lorsalix.apollo.core.Apollo;
import com.lorsalix.apollo.core.contract.ApolloBinder;
import com.lorsalix.apollo.core.contract.ApolloBinderGenerator;
import com.lorsalix.apollo.core.entity.ApolloBinderImpl;
import com.lorsalix.apollo.core.entity.Event;
import com.lorsalix.apollo.core.entity.SchedulerProvider;

import io.reactivex.subscribers.DisposableSubscriber;
import io.rong.imlib.model.Message;

/**
 * Implements ApolloBinderGenerator with a hard-coded table of class-to-tag bindings. Its only
 * field is the lazily created shared instance, so neither broadcastEvent nor generate keeps
 * anything from one call to the next.
 */
public final class ApolloBinderGeneratorImpl implements ApolloBinderGenerator {

  @Override
  public void broadcastEvent(Event event) {
    // Returns silently when Apollo has no context yet. An event broadcast before a context is set
    // is dropped, and the cast below never sees a null.
    if (Apollo.getContext() == null) return;
    // The context is held as a plain Object, and only an android.content.Context can send a
    // broadcast. Any other kind of object leaves the event unsent, and the caller gets no sign of
    // it.
    if (Apollo.getContext() instanceof Context) {
      // A receiver must register for the action string "apollo" to get these intents; that string
      // is the only filter this method sets.
      Intent intent = new Intent("apollo");
      Context context = (Context) Apollo.getContext();
      // The Event is stored under the extra key "event" in whatever form Apollo's configured
      // serializer produces. A receiver must read that key and reverse the serialization with a
      // matching serializer to get the Event back.
      intent.putExtra("event", Apollo.getSerializer().serialize(event));
      // sendBroadcast hands the intent to the system and returns at once, so no receiver has run
      // when broadcastEvent returns.
      context.sendBroadcast(intent);
    }
  }


  /**
   * Holds the single generator once instance() has run, and stays null until the first call.
   */
  private static ApolloBinderGenerator sInstance;

  /**
   * Synchronizing on the class makes the null check and the assignment one step. Two threads that
   * call this for the first time at the same moment still share one instance, and every later call
   * returns that same object.
   */
  public static synchronized ApolloBinderGenerator instance() {
    if (sInstance == null)
      sInstance = new ApolloBinderGeneratorImpl();
    return sInstance;
  }

  /**
   * Builds one binder for one bound object. Each if below stands alone (there is no else), so an
   * object collects a subscription from every block whose class is its own class or a superclass
   * of it. A null bindObject throws NullPointerException at the first getClass call, before any
   * subscription is made. The order of the blocks only sets the order in which subscriptions are
   * added to the binder.
   */
  @Override
  public ApolloBinder generate(final Object bindObject) {
    // The binder is created before any class check, so an object that matches no class still gets
    // back an empty binder rather than null. bindObject is final so that the anonymous subscribers
    // below can capture it.
    ApolloBinderImpl apolloBinder = new ApolloBinderImpl(bindObject);
    // isAssignableFrom is true for ForewarningDialogFragment itself and for every subclass. This
    // class is also matched by two later blocks, for the central-hospital tag and the
    // preliminary-diagnosis tag, so one instance ends up with three subscriptions.
    if (ForewarningDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      // subscribeWith returns the DisposableSubscriber it was given, which is a Disposable, and
      // that object is what the binder stores. The tag string must match the publisher's tag
      // exactly for events to arrive. Subscribing on IO keeps the subscribe step off the caller's
      // thread, while delivery moves to MAIN.
      apolloBinder.add(Apollo.toFlowable("ocr_id_card_positive_send")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                // Runs on the thread behind the MAIN scheduler because of observeOn. Every handler
                // in this method therefore calls into its screen from that one thread, never from
                // the IO thread.
                @Override
                public void onNext(Object o) {
                  // The try block catches any exception from the cast or from the called method
                  // and drops it. A failing handler never reaches onError and the subscription
                  // stays in place; nothing is logged, so a broken handler fails silently.
                  try {
                    // This cast cannot fail, because the outer isAssignableFrom check already
                    // matched this class.
                    ForewarningDialogFragment subscriber = (ForewarningDialogFragment) bindObject;
                    // Only a BaiduOCRResult reaches idCardRecognitionIsSuccessful. A payload of
                    // any other type on "ocr_id_card_positive_send" is ignored without notice.
                    if (o instanceof BaiduOCRResult) {
                      subscriber.idCardRecognitionIsSuccessful((BaiduOCRResult) o);
                    }
                  } catch (Exception e) {
                  }
                }

                // An error from the bus Flowable ends this subscription. Nothing is done here: no
                // retry, no logging and no new subscription, so the bound object receives no more
                // events on this tag.
                @Override
                public void onError(Throwable t) {

                }

                // Completion also ends the subscription silently, and the binder keeps holding the
                // finished subscriber.
                @Override
                public void onComplete() {

                }
              }));
    }
    // Matches RealTimeVideoFragment and its subclasses. "car_no" is also bound for
    // VehicleTrajectoryFragment and InternetOfVehiclesDataFragment. One String published on it
    // reaches every such object currently bound, each through its own subscription and its own
    // method.
    if (RealTimeVideoFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("car_no")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    RealTimeVideoFragment subscriber = (RealTimeVideoFragment) bindObject;
                    // A non-String payload on "car_no" is skipped, so setNo is only ever called
                    // with text. For example, publishing an Integer car number does nothing here.
                    if (o instanceof String) {
                      subscriber.setNo((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The first of many MainActivity blocks. Each adds a separate subscription to the same binder,
    // so one MainActivity instance listens on all of their tags at once.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh_user_information")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // The payload is never read, so any object published on
                    // "refresh_user_information" triggers getUserInfo.
                    subscriber.getUserInfo();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "refresh" is bound for CurrentTaskFragment, CurrentTaskFragmentT, TaskRecordFragment,
    // PatientInformationDialogFragment and PatientDiagnoseReportDialogFragment. One publish
    // reaches every bound instance of these, and each calls its own method. CurrentTaskFragment
    // also listens on "REFRESH_NODIA", "BACK_HOME" and a hospital-choice tag further down.
    if (CurrentTaskFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    CurrentTaskFragment subscriber = (CurrentTaskFragment) bindObject;
                    // Only the arrival of the event matters here; any payload, whatever its type,
                    // leads to initData.
                    subscriber.initData();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // TaskRecordFragment is also bound to "refresh" further down, where it calls refresh instead.
    // This block reacts only to "patient_details".
    if (TaskRecordFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("patient_details")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    TaskRecordFragment subscriber = (TaskRecordFragment) bindObject;
                    // The payload is not inspected, so patientDetails runs for any value published
                    // on the tag.
                    subscriber.patientDetails();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PersonalCenterFragment registers "RE_USER" twice: this block passes a UserInfoBean to
    // ReUser, and a later block calls loadUser with no argument. A UserInfoBean published there
    // triggers both calls, while any other payload triggers only loadUser. The two subscriptions
    // deliver independently, and nothing here orders the two calls.
    if (PersonalCenterFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("RE_USER")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PersonalCenterFragment subscriber = (PersonalCenterFragment) bindObject;
                    // The type test keeps ReUser from ever seeing a non-UserInfoBean value, even
                    // though the same event may still trigger the other RE_USER handler.
                    if (o instanceof UserInfoBean) {
                      subscriber.ReUser((UserInfoBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "MQTT_ECG_DATA" also feeds EcgActivity. Both classes expect a String and both call a method
    // named output, so a String published once reaches both when both are bound.
    if (EcgMindaryActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_ECG_DATA")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    EcgMindaryActivity subscriber = (EcgMindaryActivity) bindObject;
                    // Non-String payloads are dropped before output is called.
                    if (o instanceof String) {
                      subscriber.output((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // HomeFragment has four blocks in this method: this one, "RE_HOME", "BACK_HOME" and
    // "refresh_attendance_status", each leading to a different method on the same instance.
    if (HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("system_information_update")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    HomeFragment subscriber = (HomeFragment) bindObject;
                    // initNotificationMessage takes no argument, so any payload on
                    // "system_information_update" starts it. The similar
                    // "system_information_update_list" tag goes to SystemMessageDialogFragment
                    // instead.
                    subscriber.initNotificationMessage();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "VENTILATOR_DATA_BACK" is also bound for Bp6VentilatorEquipmentDialogActivity and
    // T5VentilatorEquipmentDialogActivity. Each of the three classes receives the same String
    // through a method named output.
    if (T5VentilatorEquipmentDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("VENTILATOR_DATA_BACK")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    T5VentilatorEquipmentDialogFragment subscriber = (T5VentilatorEquipmentDialogFragment) bindObject;
                    // A payload that is not a String, such as a raw byte array, fails this check
                    // and is ignored.
                    if (o instanceof String) {
                      subscriber.output((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // RoutePlanningInterfaceDialogFragment has only this binding, so navigateBackToData is the one
    // way this method reaches it.
    if (RoutePlanningInterfaceDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("search_and_navigation_return_data")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    RoutePlanningInterfaceDialogFragment subscriber = (RoutePlanningInterfaceDialogFragment) bindObject;
                    // Only a NavigationDataInformationBean reaches navigateBackToData; other types
                    // are ignored.
                    if (o instanceof NavigationDataInformationBean) {
                      subscriber.navigateBackToData((NavigationDataInformationBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The second HomeFragment block. "RE_HOME" calls initData and is separate from the
    // "system_information_update" subscription above, so each tag drives exactly one of the two
    // methods.
    if (HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("RE_HOME")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    HomeFragment subscriber = (HomeFragment) bindObject;
                    // Any payload works here, because initData is called without an argument.
                    subscriber.initData();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "INVI_ROOM" needs a boxed Integer. Publishing 5 calls back(5). Publishing 5L is a Long,
    // fails the instanceof test and is dropped, so publishers must use int-sized values.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("INVI_ROOM")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    if (o instanceof Integer) {
                      subscriber.back((Integer) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // RyAppPerActivity listens on "INVI_IM_DEL" here and on "INVI_IM_ADD" further down. Both carry
    // a RongAddBody, which goes to delLis and addLis respectively.
    if (RyAppPerActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("INVI_IM_DEL")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    RyAppPerActivity subscriber = (RyAppPerActivity) bindObject;
                    // The same RongAddBody type reaches delLis here and addLis later. Only the tag
                    // decides which of the two methods runs.
                    if (o instanceof RongAddBody) {
                      subscriber.delLis((RongAddBody) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // ConditionalQueryDialogFragment has three bindings: "institutional_choice",
    // "app_scan_qr_code" and "car_choice_demo". Each expects a different payload type and calls a
    // different method.
    if (ConditionalQueryDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("institutional_choice")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConditionalQueryDialogFragment subscriber = (ConditionalQueryDialogFragment) bindObject;
                    // The check names the nested type OrgListBean.ContentBean.DataBean. Publishing
                    // the outer OrgListBean does not match and is ignored, so publishers must send
                    // the single inner entry.
                    if (o instanceof OrgListBean.ContentBean.DataBean) {
                      subscriber.successfulInstitutionSelection((OrgListBean.ContentBean.DataBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "MQTT_SETTOP" pairs with "MQTT_UNTOP" further down. Both pass a String to MainActivity, one
    // to setTop and the other to unsubTop.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_SETTOP")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // A non-String payload skips setTop without any feedback to the publisher.
                    if (o instanceof String) {
                      subscriber.setTop((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // InternetOfVehiclesDataFragment subscribes to "MQTT_POWER", "MQTT_PRES", "MQTT_ENV",
    // "MQTT_OX" and "car_no". Each MQTT tag is also bound for a matching detail activity, so an
    // event reaches both the fragment and the activity when both are bound.
    if (InternetOfVehiclesDataFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_POWER")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    InternetOfVehiclesDataFragment subscriber = (InternetOfVehiclesDataFragment) bindObject;
                    // Only a BatteryBean is passed on to mqttPower. PowerDetActivity applies the
                    // same check on this tag.
                    if (o instanceof BatteryBean) {
                      subscriber.mqttPower((BatteryBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "ventilator_mode_selection" reaches both T5VentilatorEquipmentDialogFragment and
    // T5VentilatorEquipmentDialogActivity. Each passes the Integer to modeSelectionReceiveData.
    if (T5VentilatorEquipmentDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ventilator_mode_selection")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    T5VentilatorEquipmentDialogFragment subscriber = (T5VentilatorEquipmentDialogFragment) bindObject;
                    // The mode value must be a boxed Integer. For example, publishing 2 calls
                    // modeSelectionReceiveData(2), while the String "2" is ignored.
                    if (o instanceof Integer) {
                      subscriber.modeSelectionReceiveData((Integer) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "MQTT_PRES" is also bound for PressureDetActivity. Both classes take an MqttTyreBean and
    // call mqttPres.
    if (InternetOfVehiclesDataFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_PRES")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    InternetOfVehiclesDataFragment subscriber = (InternetOfVehiclesDataFragment) bindObject;
                    // A payload of any other type is dropped here, and also in the
                    // PressureDetActivity block, which runs the same check.
                    if (o instanceof MqttTyreBean) {
                      subscriber.mqttPres((MqttTyreBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // MainFragment listens on "BACK_HOME", "CR_TASK", "vi_to_video" and "IM_RE_NEW". "BACK_HOME"
    // also reaches HomeFragment, which calls tryShowFragment too, and CurrentTaskFragment, which
    // calls rePage.
    if (MainFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("BACK_HOME")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainFragment subscriber = (MainFragment) bindObject;
                    // The payload is unused, so every "BACK_HOME" event calls tryShowFragment.
                    subscriber.tryShowFragment();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The tag string must be published exactly as written here for ocrCameraObverse to run. It is
    // a different tag from "ocr_id_card_positive", which calls ocrCameraPositive on the same
    // activity.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ocr_id_card_backl")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // Neither OCR trigger on MainActivity reads its payload; the result type
                    // BaiduOCRResult only comes back to ForewarningDialogFragment, on its own tag.
                    subscriber.ocrCameraObverse();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "MQTT_ENV" is also bound for EnvDetActivity. Both classes take an MqttAirBean and call
    // mqttEnv.
    if (InternetOfVehiclesDataFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_ENV")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    InternetOfVehiclesDataFragment subscriber = (InternetOfVehiclesDataFragment) bindObject;
                    // Only an MqttAirBean passes; other environment payload types are ignored.
                    if (o instanceof MqttAirBean) {
                      subscriber.mqttEnv((MqttAirBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "ventilator_cpap_data_send" is shared with SpontParameterSettingsDialogFragment. Both take a
    // VentilatorCpapBean and call cpapData, so one publish updates whichever of the two are bound.
    if (CpapParameterSettingsDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ventilator_cpap_data_send")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    CpapParameterSettingsDialogFragment subscriber = (CpapParameterSettingsDialogFragment) bindObject;
                    // A payload that is not a VentilatorCpapBean never reaches cpapData.
                    if (o instanceof VentilatorCpapBean) {
                      subscriber.cpapData((VentilatorCpapBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The second ConditionalQueryDialogFragment binding: a String published on "app_scan_qr_code"
    // goes to qrCodeScannedSuccessfully.
    if (ConditionalQueryDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_scan_qr_code")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConditionalQueryDialogFragment subscriber = (ConditionalQueryDialogFragment) bindObject;
                    // Scan results in any form other than a String are dropped.
                    if (o instanceof String) {
                      subscriber.qrCodeScannedSuccessfully((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "REFRESH_CROOM" is a different tag from "REFRESH_ROOM", which ConsultationsRoomListFragment
    // uses. Both call onRefresh, but on different fragments, so each list refreshes only on its
    // own tag.
    if (ConsultationsListFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("REFRESH_CROOM")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConsultationsListFragment subscriber = (ConsultationsListFragment) bindObject;
                    // onRefresh is called with no argument, so the payload plays no part.
                    subscriber.onRefresh();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The payload is unused; every "app_re_register" event makes MainActivity call saveUserData.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_re_register")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.saveUserData();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // MainFragment calls crTask for any payload on "CR_TASK".
    if (MainFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("CR_TASK")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainFragment subscriber = (MainFragment) bindObject;
                    subscriber.crTask();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // CurrentTaskFragmentT is checked on its own, separate from CurrentTaskFragment. A class that
    // extended CurrentTaskFragment would instead match the earlier "refresh" block as well.
    if (CurrentTaskFragmentT.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    CurrentTaskFragmentT subscriber = (CurrentTaskFragmentT) bindObject;
                    // Same effect as the CurrentTaskFragment "refresh" handler, but on this
                    // class's own initData.
                    subscriber.initData();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The second ForewarningDialogFragment binding. The payload must be the nested
    // HospitalCenterDataBean.ContentDTO.DataDTO.
    if (ForewarningDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_advance_notice_choose_hospital_succeed_central")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ForewarningDialogFragment subscriber = (ForewarningDialogFragment) bindObject;
                    // Publishing the outer HospitalCenterDataBean or a different hospital type
                    // does nothing. "app_advance_notice_choose_hospital_succeed", the tag without
                    // the suffix, goes to CurrentTaskFragment with another type.
                    if (o instanceof HospitalCenterDataBean.ContentDTO.DataDTO) {
                      subscriber.centralHospitalDataSelectionIsSuccessful((HospitalCenterDataBean.ContentDTO.DataDTO) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "REFRESH_NODIA" calls initPatientInformationDataNoDia here, while "refresh" calls
    // initPatientInformationData on the same fragment further down. CurrentTaskFragment also
    // listens on "REFRESH_NODIA" and calls getMedNum.
    if (PatientInformationDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("REFRESH_NODIA")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PatientInformationDialogFragment subscriber = (PatientInformationDialogFragment) bindObject;
                    // Any payload triggers the reload; only the tag selects which of the two init
                    // methods runs.
                    subscriber.initPatientInformationDataNoDia();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "MQTT_OX" is also bound for InternetOfVehiclesDataFragment. Both classes take an MqttOBean
    // and call mqttOx.
    if (OxDetActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_OX")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    OxDetActivity subscriber = (OxDetActivity) bindObject;
                    // Only an MqttOBean gets through; anything else is dropped.
                    if (o instanceof MqttOBean) {
                      subscriber.mqttOx((MqttOBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "vi_to_im" goes to ImFixedFragment, RyUserListActivity, ConversationActivity and
    // ImTemFragment. Each calls its own no-argument toIm, so a single publish runs toIm on every
    // one of them that is bound.
    if (ImFixedFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("vi_to_im")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ImFixedFragment subscriber = (ImFixedFragment) bindObject;
                    // The payload is ignored here and in the other three "vi_to_im" handlers.
                    subscriber.toIm();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "im_re_num" calls reMsgNum on ImPerFragment. MainFragment has its own no-argument reMsgNum
    // on "IM_RE_NEW", and MainActivity has a Boolean version on "SER_STA"; these are three
    // separate tags.
    if (ImPerFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("im_re_num")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ImPerFragment subscriber = (ImPerFragment) bindObject;
                    subscriber.reMsgNum();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "app_switch_horizontal_screen" also reaches PlaybackTimeSelectionDialogFragment. Both
    // classes call horizontalScreenSwitching with no argument.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_switch_horizontal_screen")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.horizontalScreenSwitching();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // Only a LiveBodyBean published on "INVI_LIVE_ROOM" reaches joiRoom; any other type is
    // ignored.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("INVI_LIVE_ROOM")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // Unlike "INVI_ROOM", which takes an Integer, and "INVI_WIN_ROOM", which takes
                    // a String, this room tag needs a LiveBodyBean.
                    if (o instanceof LiveBodyBean) {
                      subscriber.joiRoom((LiveBodyBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "SER_STA" drives the Boolean overload of reMsgNum on MainActivity.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("SER_STA")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // Only a boxed Boolean matches. Publishing the String "true" is ignored, while
                    // Boolean.TRUE calls reMsgNum(true).
                    if (o instanceof Boolean) {
                      subscriber.reMsgNum((Boolean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "JPUSH_MSG_CLICK" takes a String for reIdClick, while "JPUSH_MSG" below takes a MsgDetBean
    // for reId. Publishing a MsgDetBean on the click tag does nothing.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("JPUSH_MSG_CLICK")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    if (o instanceof String) {
                      subscriber.reIdClick((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "app_login_successful" is bound for five classes. VideoFragment calls logOut,
    // PersonalCenterFragment calls getDic, MapFragment calls shopTi, and BaseDialogFragment and
    // MainActivity call tryShowFragment. One publish runs each of these on whatever instances are
    // bound.
    if (VideoFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_login_successful")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    VideoFragment subscriber = (VideoFragment) bindObject;
                    // Despite the tag, this handler calls logOut. Like the others on this tag, it
                    // ignores the payload.
                    subscriber.logOut();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The second push-message binding. A MsgDetBean goes to reId, and any other type is skipped.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("JPUSH_MSG")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // A String payload here is ignored; the String form belongs on
                    // "JPUSH_MSG_CLICK".
                    if (o instanceof MsgDetBean) {
                      subscriber.reId((MsgDetBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // VehicleTrajectoryFragment passes the "car_no" String to carNoCk.
    // InternetOfVehiclesDataFragment has a method with the same name and binds to the same tag.
    if (VehicleTrajectoryFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("car_no")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    VehicleTrajectoryFragment subscriber = (VehicleTrajectoryFragment) bindObject;
                    // Non-String payloads are skipped before carNoCk is called.
                    if (o instanceof String) {
                      subscriber.carNoCk((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // A third PersonalCenterFragment binding, after its two "RE_USER" blocks. Login success calls
    // getDic here, whatever the payload.
    if (PersonalCenterFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_login_successful")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PersonalCenterFragment subscriber = (PersonalCenterFragment) bindObject;
                    subscriber.getDic();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // EcgActivity's only binding, a copy of the EcgMindaryActivity "MQTT_ECG_DATA" block that
    // passes the String to output.
    if (EcgActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_ECG_DATA")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    EcgActivity subscriber = (EcgActivity) bindObject;
                    // The ECG payload must be a String; a byte array or a bean is dropped.
                    if (o instanceof String) {
                      subscriber.output((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PlaybackTimeSelectionDialogFragment listens for both screen orientations: vertical here and
    // horizontal further down. Each tag maps to one method.
    if (PlaybackTimeSelectionDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_switch_vertical_screen")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PlaybackTimeSelectionDialogFragment subscriber = (PlaybackTimeSelectionDialogFragment) bindObject;
                    // The payload is ignored; switchVerticalScreen runs whenever the tag is
                    // published.
                    subscriber.switchVerticalScreen();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "MQTT_DIS" triggers mqDis on MainActivity for any payload.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_DIS")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.mqDis();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // MapFragment has three bindings: "app_login_successful", "video_stop_play" and
    // "map_hospital_type".
    if (MapFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_login_successful")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MapFragment subscriber = (MapFragment) bindObject;
                    // shopTi runs on login success regardless of the payload.
                    subscriber.shopTi();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // HomeFragment's "BACK_HOME" binding calls tryShowFragment, the same method name that
    // MainFragment calls on this tag.
    if (HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("BACK_HOME")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    HomeFragment subscriber = (HomeFragment) bindObject;
                    // No payload check, so every "BACK_HOME" event reaches this call.
                    subscriber.tryShowFragment();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PressureDetActivity's copy of the "MQTT_PRES" binding, matching the
    // InternetOfVehiclesDataFragment block above.
    if (PressureDetActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_PRES")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PressureDetActivity subscriber = (PressureDetActivity) bindObject;
                    // Only an MqttTyreBean is passed to mqttPres.
                    if (o instanceof MqttTyreBean) {
                      subscriber.mqttPres((MqttTyreBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "video_stop_play" is bound for MapFragment, RealTimeVideoFragment, ReplayVideoFragment,
    // VideoFragment and ReplayVideoDialogFragment, and each calls stVideo. One publish makes every
    // bound one of them call stVideo.
    if (MapFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("video_stop_play")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MapFragment subscriber = (MapFragment) bindObject;
                    // The payload is ignored, as in the other four "video_stop_play" handlers.
                    subscriber.stVideo();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // CurrentTaskFragment calls getMedNum on "REFRESH_NODIA" and initData on "refresh". A
    // publisher that sends both tags triggers both methods, in whatever order the two
    // subscriptions deliver.
    if (CurrentTaskFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("REFRESH_NODIA")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    CurrentTaskFragment subscriber = (CurrentTaskFragment) bindObject;
                    // Any payload works; only the tag matters.
                    subscriber.getMedNum();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "vi_to_video" is also bound for VideoFragment. Both classes take a
    // MapMarkerBean.ContentBean.DataBean and call toVideo.
    if (MainFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("vi_to_video")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainFragment subscriber = (MainFragment) bindObject;
                    // The nested marker entry type is required; the outer MapMarkerBean, or a list
                    // of entries, is ignored.
                    if (o instanceof MapMarkerBean.ContentBean.DataBean) {
                      subscriber.toVideo((MapMarkerBean.ContentBean.DataBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The fourth HomeFragment binding: any payload on "refresh_attendance_status" calls
    // initAttendanceStatus.
    if (HomeFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh_attendance_status")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    HomeFragment subscriber = (HomeFragment) bindObject;
                    subscriber.initAttendanceStatus();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // Bp6VentilatorEquipmentDialogActivity takes the "VENTILATOR_DATA_BACK" String through output,
    // like the two T5 ventilator classes.
    if (Bp6VentilatorEquipmentDialogActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("VENTILATOR_DATA_BACK")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    Bp6VentilatorEquipmentDialogActivity subscriber = (Bp6VentilatorEquipmentDialogActivity) bindObject;
                    // Non-String ventilator data is dropped before output.
                    if (o instanceof String) {
                      subscriber.output((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The third ForewarningDialogFragment binding. A MapDic.ContentBean.DataBean published on
    // "preliminary_diagnostic_selection_data" goes to tentativeDiagnosis.
    if (ForewarningDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("preliminary_diagnostic_selection_data")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ForewarningDialogFragment subscriber = (ForewarningDialogFragment) bindObject;
                    // Only the nested MapDic entry type passes; the outer MapDic does not.
                    if (o instanceof MapDic.ContentBean.DataBean) {
                      subscriber.tentativeDiagnosis((MapDic.ContentBean.DataBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // IntercomFragment has four bindings. "rrongyun_top" carries a RyTopBean, "im_msg_new_t"
    // carries a Message from the Rong IM library, and "RY_TOP_REF" and "rrongyun_top_cel" take no
    // payload.
    if (IntercomFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("rrongyun_top")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    IntercomFragment subscriber = (IntercomFragment) bindObject;
                    // Only a RyTopBean reaches ryToTop.
                    if (o instanceof RyTopBean) {
                      subscriber.ryToTop((RyTopBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // RealTimeVideoFragment's second binding, next to "car_no": stVideo runs on "video_stop_play".
    if (RealTimeVideoFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("video_stop_play")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    RealTimeVideoFragment subscriber = (RealTimeVideoFragment) bindObject;
                    // No payload is read.
                    subscriber.stVideo();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // RyUserListActivity takes part in the "vi_to_im" fan-out through its own toIm.
    if (RyUserListActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("vi_to_im")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    RyUserListActivity subscriber = (RyUserListActivity) bindObject;
                    // toIm is called with no argument, so the payload does not matter.
                    subscriber.toIm();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // InternetOfVehiclesDataFragment's "MQTT_OX" binding; OxDetActivity has the same type check
    // and method name.
    if (InternetOfVehiclesDataFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_OX")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    InternetOfVehiclesDataFragment subscriber = (InternetOfVehiclesDataFragment) bindObject;
                    // Only an MqttOBean is passed on to mqttOx.
                    if (o instanceof MqttOBean) {
                      subscriber.mqttOx((MqttOBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // T5VentilatorEquipmentDialogActivity receives "VENTILATOR_DATA_BACK" here and
    // "ventilator_mode_selection" further down, the same pair of tags as
    // T5VentilatorEquipmentDialogFragment.
    if (T5VentilatorEquipmentDialogActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("VENTILATOR_DATA_BACK")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    T5VentilatorEquipmentDialogActivity subscriber = (T5VentilatorEquipmentDialogActivity) bindObject;
                    // Only a String reaches output.
                    if (o instanceof String) {
                      subscriber.output((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The third ConditionalQueryDialogFragment binding. A vehicle entry of type
    // OrgCarResult.ContentBean.DataBean goes to successVehicleChoice.
    if (ConditionalQueryDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("car_choice_demo")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConditionalQueryDialogFragment subscriber = (ConditionalQueryDialogFragment) bindObject;
                    // The outer OrgCarResult, or an institution entry from OrgListBean, fails this
                    // check and is ignored.
                    if (o instanceof OrgCarResult.ContentBean.DataBean) {

                      subscriber.successVehicleChoice((OrgCarResult.ContentBean.DataBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "map_hospital_type" passes an Integer to hospitalTypeSelection on MapFragment.
    if (MapFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("map_hospital_type")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MapFragment subscriber = (MapFragment) bindObject;
                    // Only a boxed Integer matches. For example, 3 calls hospitalTypeSelection(3),
                    // and 3L is dropped.
                    if (o instanceof Integer) {
                      subscriber.hospitalTypeSelection((Integer) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The add counterpart of "INVI_IM_DEL": a RongAddBody goes to addLis.
    if (RyAppPerActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("INVI_IM_ADD")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    RyAppPerActivity subscriber = (RyAppPerActivity) bindObject;
                    // A payload of any other type leaves the list unchanged because addLis is
                    // never called.
                    if (o instanceof RongAddBody) {
                      subscriber.addLis((RongAddBody) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // ConversationActivity has three bindings: "vi_to_im", "start_end" and "im_msg_new".
    if (ConversationActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("vi_to_im")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConversationActivity subscriber = (ConversationActivity) bindObject;
                    // Like the other "vi_to_im" handlers, this ignores the payload and calls toIm.
                    subscriber.toIm();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // TaskRecordFragment's "refresh" binding calls refresh, separate from its "patient_details"
    // binding near the top.
    if (TaskRecordFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    TaskRecordFragment subscriber = (TaskRecordFragment) bindObject;
                    // Any payload on "refresh" triggers this call.
                    subscriber.refresh();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // SpontParameterSettingsDialogFragment shares "ventilator_cpap_data_send" with
    // CpapParameterSettingsDialogFragment; both take a VentilatorCpapBean and call cpapData.
    if (SpontParameterSettingsDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ventilator_cpap_data_send")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    SpontParameterSettingsDialogFragment subscriber = (SpontParameterSettingsDialogFragment) bindObject;
                    // Only a VentilatorCpapBean reaches cpapData.
                    if (o instanceof VentilatorCpapBean) {
                      subscriber.cpapData((VentilatorCpapBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "start_end" calls endOfTheIntercom on ConversationActivity for any payload.
    if (ConversationActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("start_end")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConversationActivity subscriber = (ConversationActivity) bindObject;
                    subscriber.endOfTheIntercom();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // ReplayVideoFragment joins the "video_stop_play" fan-out through stVideo.
    if (ReplayVideoFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("video_stop_play")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ReplayVideoFragment subscriber = (ReplayVideoFragment) bindObject;
                    // The payload is ignored.
                    subscriber.stVideo();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // BedInformationDialogFragment's only binding. A String on "query_beds_and_select_hospitals"
    // goes to chooseAHospitalToSucceed.
    if (BedInformationDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("query_beds_and_select_hospitals")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    BedInformationDialogFragment subscriber = (BedInformationDialogFragment) bindObject;
                    // Hospital choices sent as beans rather than Strings are ignored here.
                    if (o instanceof String) {
                      subscriber.chooseAHospitalToSucceed((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PowerDetActivity's copy of the "MQTT_POWER" binding, with the same BatteryBean check as
    // InternetOfVehiclesDataFragment.
    if (PowerDetActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_POWER")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PowerDetActivity subscriber = (PowerDetActivity) bindObject;
                    // Only a BatteryBean passes.
                    if (o instanceof BatteryBean) {
                      subscriber.mqttPower((BatteryBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // T5VentilatorModeSelectionDialogFragment's only binding: any payload on
    // "ventilator_mode_cpap" calls ventilatorModeCpap.
    if (T5VentilatorModeSelectionDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ventilator_mode_cpap")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    T5VentilatorModeSelectionDialogFragment subscriber = (T5VentilatorModeSelectionDialogFragment) bindObject;
                    subscriber.ventilatorModeCpap();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "im_msg_new" passes a String to ImMsgRe. IntercomFragment listens on the separate tag
    // "im_msg_new_t" and needs a Message there, so the same String payload does nothing on that
    // tag.
    if (ConversationActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("im_msg_new")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConversationActivity subscriber = (ConversationActivity) bindObject;
                    // Only a String is passed to ImMsgRe.
                    if (o instanceof String) {
                      subscriber.ImMsgRe((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The payload must be an io.rong.imlib.model.Message, the message type of the Rong IM library
    // imported above.
    if (IntercomFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("im_msg_new_t")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    IntercomFragment subscriber = (IntercomFragment) bindObject;
                    // A payload of any other type, such as a String, fails this test and newMsgCon
                    // is not called.
                    if (o instanceof Message) {
                      subscriber.newMsgCon((Message) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // CurrentTaskFragment's "BACK_HOME" binding calls rePage, while MainFragment and HomeFragment
    // call tryShowFragment on the same tag.
    if (CurrentTaskFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("BACK_HOME")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    CurrentTaskFragment subscriber = (CurrentTaskFragment) bindObject;
                    // Any payload triggers rePage.
                    subscriber.rePage();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // T5VentilatorEquipmentDialogActivity's mode-selection binding, the same as the
    // T5VentilatorEquipmentDialogFragment block: the Integer goes to modeSelectionReceiveData.
    if (T5VentilatorEquipmentDialogActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ventilator_mode_selection")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    T5VentilatorEquipmentDialogActivity subscriber = (T5VentilatorEquipmentDialogActivity) bindObject;
                    // Only a boxed Integer passes.
                    if (o instanceof Integer) {
                      subscriber.modeSelectionReceiveData((Integer) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // This check matches every subclass of BaseDialogFragment. Any bound object whose class
    // extends it gets this subscription on top of the blocks for its own class, so login success
    // calls tryShowFragment on it. The call goes through the BaseDialogFragment type, so Java's
    // normal dispatch runs a subclass override if one exists.
    if (BaseDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_login_successful")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    BaseDialogFragment subscriber = (BaseDialogFragment) bindObject;
                    // The payload is ignored.
                    subscriber.tryShowFragment();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "IM_RE_NEW" makes MainFragment call its no-argument reMsgNum for any payload.
    if (MainFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("IM_RE_NEW")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainFragment subscriber = (MainFragment) bindObject;
                    subscriber.reMsgNum();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "RY_TOP_REF" calls reTop on IntercomFragment without reading the payload.
    if (IntercomFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("RY_TOP_REF")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    IntercomFragment subscriber = (IntercomFragment) bindObject;
                    subscriber.reTop();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // A MedicalRecordPDFDocumentBody published on "medicalRecordPDFDocumentBody" is passed to
    // ultrasonicwavePDFupload on MainActivity.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("medicalRecordPDFDocumentBody")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // Any other payload type is dropped, so only this body type starts the upload
                    // method.
                    if (o instanceof MedicalRecordPDFDocumentBody) {
                      subscriber.ultrasonicwavePDFupload((MedicalRecordPDFDocumentBody) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // InternetOfVehiclesDataFragment's "car_no" binding. Its carNoCk receives the same String as
    // VehicleTrajectoryFragment's carNoCk and RealTimeVideoFragment's setNo.
    if (InternetOfVehiclesDataFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("car_no")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    InternetOfVehiclesDataFragment subscriber = (InternetOfVehiclesDataFragment) bindObject;
                    // Only a String car number gets through.
                    if (o instanceof String) {
                      subscriber.carNoCk((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "ocr_id_card_positive" calls ocrCameraPositive with no argument. It is distinct from
    // "ocr_id_card_positive_send", which carries a BaiduOCRResult to ForewarningDialogFragment.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("ocr_id_card_positive")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.ocrCameraPositive();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PatientInformationDialogFragment's "refresh" binding calls initPatientInformationData, while
    // "REFRESH_NODIA" above calls the NoDia variant.
    if (PatientInformationDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PatientInformationDialogFragment subscriber = (PatientInformationDialogFragment) bindObject;
                    // Any payload triggers the reload.
                    subscriber.initPatientInformationData();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // DeviceFragment's only binding: any payload on this tag calls initView.
    if (DeviceFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh_user_status ")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    DeviceFragment subscriber = (DeviceFragment) bindObject;
                    subscriber.initView();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "app_update" calls initAppUpdateDetect on MainActivity whatever the payload.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_update")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.initAppUpdateDetect();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // CurrentTaskFragment's hospital choice uses "app_advance_notice_choose_hospital_succeed". It
    // is separate from the "_central" tag used by ForewarningDialogFragment and carries a
    // different payload type.
    if (CurrentTaskFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_advance_notice_choose_hospital_succeed")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    CurrentTaskFragment subscriber = (CurrentTaskFragment) bindObject;
                    // Only the deeply nested
                    // HospitalListDataResult.ContentBean.DataBean.HospitalBean matches. The
                    // enclosing DataBean, or the outer result, is ignored.
                    if (o instanceof HospitalListDataResult.ContentBean.DataBean.HospitalBean) {
                      subscriber.chooseHospitalSucceed((HospitalListDataResult.ContentBean.DataBean.HospitalBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PatientDiagnoseReportDialogFragment's only binding makes it one of the five "refresh"
    // listeners, and it calls initData.
    if (PatientDiagnoseReportDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("refresh")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PatientDiagnoseReportDialogFragment subscriber = (PatientDiagnoseReportDialogFragment) bindObject;
                    // The payload is not read.
                    subscriber.initData();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The removal counterpart of "MQTT_SETTOP": a String goes to unsubTop.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_UNTOP")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // Non-String topics are ignored.
                    if (o instanceof String) {
                      subscriber.unsubTop((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "INVI_WIN_ROOM" passes a String to winToActivity on MainActivity.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("INVI_WIN_ROOM")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    // Only a String matches, unlike "INVI_ROOM" (Integer) and "INVI_LIVE_ROOM"
                    // (LiveBodyBean).
                    if (o instanceof String) {
                      subscriber.winToActivity((String) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "rrongyun_top_cel" calls ryToTopCel on IntercomFragment for any payload.
    if (IntercomFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("rrongyun_top_cel")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    IntercomFragment subscriber = (IntercomFragment) bindObject;
                    subscriber.ryToTopCel();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // VideoFragment has three bindings: "app_login_successful" calls logOut, this one calls
    // stVideo, and "vi_to_video" calls toVideo.
    if (VideoFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("video_stop_play")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    VideoFragment subscriber = (VideoFragment) bindObject;
                    // The payload is ignored.
                    subscriber.stVideo();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // MainActivity's vertical-screen binding, shared with PlaybackTimeSelectionDialogFragment;
    // both call switchVerticalScreen.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_switch_vertical_screen")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.switchVerticalScreen();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "open_talkback" calls openChatWindow on MainActivity, whatever the payload.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("open_talkback")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.openChatWindow();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // ConsultationsRoomListFragment refreshes on "REFRESH_ROOM", not on "REFRESH_CROOM", which
    // belongs to ConsultationsListFragment.
    if (ConsultationsRoomListFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("REFRESH_ROOM")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ConsultationsRoomListFragment subscriber = (ConsultationsRoomListFragment) bindObject;
                    // onRefresh takes no argument, so any payload works.
                    subscriber.onRefresh();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // MainActivity's login-success binding calls tryShowFragment, the same call that
    // BaseDialogFragment subclasses make on this tag.
    if (MainActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_login_successful")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    MainActivity subscriber = (MainActivity) bindObject;
                    subscriber.tryShowFragment();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // VideoFragment's "vi_to_video" binding, which needs the same marker entry type as
    // MainFragment's.
    if (VideoFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("vi_to_video")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    VideoFragment subscriber = (VideoFragment) bindObject;
                    // Only a MapMarkerBean.ContentBean.DataBean reaches toVideo.
                    if (o instanceof MapMarkerBean.ContentBean.DataBean) {
                      subscriber.toVideo((MapMarkerBean.ContentBean.DataBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // SerSendActivity's only binding: any payload on "close_the_ultrasound_interface" calls
    // closeInterface.
    if (SerSendActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("close_the_ultrasound_interface")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    SerSendActivity subscriber = (SerSendActivity) bindObject;
                    subscriber.closeInterface();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // The second "RE_USER" binding on PersonalCenterFragment. It calls loadUser for every payload,
    // including the UserInfoBean that the first binding also passes to ReUser.
    if (PersonalCenterFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("RE_USER")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PersonalCenterFragment subscriber = (PersonalCenterFragment) bindObject;
                    // Because nothing is checked here, loadUser also runs when the payload fails
                    // the UserInfoBean test in the other block.
                    subscriber.loadUser();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // "system_information_update_list" calls resetRefresh on SystemMessageDialogFragment. It is
    // separate from HomeFragment's "system_information_update".
    if (SystemMessageDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("system_information_update_list")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    SystemMessageDialogFragment subscriber = (SystemMessageDialogFragment) bindObject;
                    subscriber.resetRefresh();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // EnvDetActivity's copy of the "MQTT_ENV" binding, with the same MqttAirBean check as
    // InternetOfVehiclesDataFragment.
    if (EnvDetActivity.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("MQTT_ENV")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    EnvDetActivity subscriber = (EnvDetActivity) bindObject;
                    // Only an MqttAirBean passes.
                    if (o instanceof MqttAirBean) {
                      subscriber.mqttEnv((MqttAirBean) o);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // ReplayVideoDialogFragment joins the "video_stop_play" fan-out through stVideo.
    if (ReplayVideoDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("video_stop_play")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ReplayVideoDialogFragment subscriber = (ReplayVideoDialogFragment) bindObject;
                    subscriber.stVideo();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // PlaybackTimeSelectionDialogFragment's horizontal-screen binding, paired with its vertical
    // one above.
    if (PlaybackTimeSelectionDialogFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("app_switch_horizontal_screen")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    PlaybackTimeSelectionDialogFragment subscriber = (PlaybackTimeSelectionDialogFragment) bindObject;
                    // The payload is ignored.
                    subscriber.horizontalScreenSwitching();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // ImTemFragment, the last of the four "vi_to_im" listeners, calls toIm.
    if (ImTemFragment.class.isAssignableFrom(bindObject.getClass())) {
      apolloBinder.add(Apollo.toFlowable("vi_to_im")
              .subscribeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.IO))
              .observeOn(Apollo.getSchedulerProvider().get(SchedulerProvider.Tag.MAIN))
              .subscribeWith(new DisposableSubscriber<Object>() {
                @Override
                public void onNext(Object o) {
                  try {
                    ImTemFragment subscriber = (ImTemFragment) bindObject;
                    subscriber.toIm();
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onComplete() {

                }
              }));
    }
    // Returns the binder whether or not any subscription was added. Each subscription was already
    // started by its subscribeWith call, and nothing in this class keeps or disposes them apart
    // from the binder returned here.
    return apolloBinder;
  }
}
