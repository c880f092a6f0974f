/*
 * Read-only tree for detailed records. code, msg and content sit on top, and content.data lists
 * entries that each cover a person, a task, onset time, diagnosis, per-region signs, heart
 * readings, vital signs at three moments, trauma, an accompanying person, examinations,
 * treatments, tube details and a handover section. No level has setters, so values come only from
 * outside the class. Any object or list may be null where it was left out, so chained getters need
 * null checks at each step.
 */
package cn.brinotor.zzphe.mobile.doctor.bean;

import java.util.List;

public class HandoverDetBean {

    /**
     * Without outside filling, code is 0 and msg and content are null.
     */
    private int code;
    private String msg;
    private ContentBean content;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * Entries are returned in the list's own order, with no sorting or filtering here.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * id is the only numeric identifier on the entry, while sn is a separate string.
             */
            private int id;
            private String sn;
            private PersonBean person;
            private TaskBean task;
            /**
             * onsetTime, preliminaryDiagnosis and assessment stay free strings, and no date or
             * code parsing happens here.
             */
            private String onsetTime;
            private String preliminaryDiagnosis;
            private String assessment;
            /**
             * Each of the ten signs lists holds CodingBean items exposing only display. Showing a
             * region means null-checking the list, then joining the display values, since no
             * helper here does it.
             */
            private List<CodingBean> headSigns;
            private List<CodingBean> neckSigns;
            private List<CodingBean> chestSigns;
            private List<CodingBean> lungSigns;
            private List<CodingBean> heartSigns;
            /**
             * Unlike the neighbouring lists, the heart rate is a single wrapper object whose value
             * is a string. Reading it takes getHeartRate() then getValue(), with a null check
             * between them.
             */
            private HeartRateBean heartRate;
            private List<CodingBean> heartRhythms;
            private List<CodingBean> heartMurmurs;
            private List<CodingBean> abdomenSigns;
            private List<CodingBean> spineSigns;
            private List<CodingBean> limbSigns;
            /**
             * Groups three VitalSignBean snapshots of one shape. Any of the three can be null on
             * its own.
             */
            private VitalSignsBean vitalSigns;
            private TraumaBean trauma;
            private AccPersonBean accPerson;
            /**
             * Examinations and treatments are lists of small item types. Each list may be null or
             * empty, and the order is as received.
             */
            private List<AuxExaminationsBean> auxExaminations;
            private List<TreatmentsBean> treatments;
            /**
             * meds, notes and symptoms are plain strings kept unchanged.
             */
            private String meds;
            private String notes;
            private IntlConnTubeBean intlConnTube;
            private String symptoms;
            /**
             * handover holds the handover time, two signature URLs and two coded types. See
             * HandoverBean below.
             */
            private HandoverBean handover;

            public int getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

            public PersonBean getPerson() {
                return person;
            }

            public TaskBean getTask() {
                return task;
            }

            public String getOnsetTime() {
                return onsetTime;
            }

            public String getPreliminaryDiagnosis() {
                return preliminaryDiagnosis;
            }

            public String getAssessment() {
                return assessment;
            }

            public List<CodingBean> getHeadSigns() {
                return headSigns;
            }

            public List<CodingBean> getNeckSigns() {
                return neckSigns;
            }

            public List<CodingBean> getChestSigns() {
                return chestSigns;
            }

            public List<CodingBean> getLungSigns() {
                return lungSigns;
            }

            public List<CodingBean> getHeartSigns() {
                return heartSigns;
            }

            public HeartRateBean getHeartRate() {
                return heartRate;
            }

            public List<CodingBean> getHeartRhythms() {
                return heartRhythms;
            }

            public List<CodingBean> getHeartMurmurs() {
                return heartMurmurs;
            }

            public List<CodingBean> getAbdomenSigns() {
                return abdomenSigns;
            }

            public List<CodingBean> getSpineSigns() {
                return spineSigns;
            }

            public List<CodingBean> getLimbSigns() {
                return limbSigns;
            }

            public VitalSignsBean getVitalSigns() {
                return vitalSigns;
            }

            public TraumaBean getTrauma() {
                return trauma;
            }

            public AccPersonBean getAccPerson() {
                return accPerson;
            }

            public List<AuxExaminationsBean> getAuxExaminations() {
                return auxExaminations;
            }

            public List<TreatmentsBean> getTreatments() {
                return treatments;
            }

            public String getMeds() {
                return meds;
            }

            public String getNotes() {
                return notes;
            }

            public IntlConnTubeBean getIntlConnTube() {
                return intlConnTube;
            }

            public String getSymptoms() {
                return symptoms;
            }

            public HandoverBean getHandover() {
                return handover;
            }

            /**
             * age and ageCode are both strings, and nothing here combines them into one display
             * value.
             */
            public static class PersonBean {

                private String name;
                private String gender;
                private String ageCode;
                private String age;

                public String getName() {
                    return name;
                }

                public String getGender() {
                    return gender;
                }

                public String getAgeCode() {
                    return ageCode;
                }

                public String getAge() {
                    return age;
                }
            }

            /**
             * Task details: a plate number, an arrival address, a return time string and a return
             * hospital.
             */
            public static class TaskBean {

                private String plateNum;
                private ArriveLocationBean arriveLocation;
                private String returnTime;
                /**
                 * This nested ReturnHospitalBean exposes orgName. It is not the CkHosBody type of
                 * the same name, which holds id and name, and the two cannot stand in for each
                 * other.
                 */
                private ReturnHospitalBean returnHospital;

                public String getPlateNum() {
                    return plateNum;
                }

                public ArriveLocationBean getArriveLocation() {
                    return arriveLocation;
                }

                public String getReturnTime() {
                    return returnTime;
                }

                public ReturnHospitalBean getReturnHospital() {
                    return returnHospital;
                }

                public static class ArriveLocationBean {

                    /**
                     * The arrival location is reduced to a single addr string.
                     */
                    private String addr;

                    public String getAddr() {
                        return addr;
                    }
                }

                public static class ReturnHospitalBean {

                    private String orgName;

                    public String getOrgName() {
                        return orgName;
                    }
                }
            }

            /**
             * Used by the ten signs lists on DataBean and by CodedTextBean, TreatmentsBean and
             * HandoverBean. A field added here therefore appears in all of them.
             */
            public static class CodingBean {

                private String display;

                public String getDisplay() {
                    return display;
                }
            }

            public static class HeartRateBean {

                private String value;

                public String getValue() {
                    return value;
                }
            }

            public static class VitalSignsBean {

                /**
                 * All three moments share VitalSignBean, so one change to that class alters every
                 * snapshot.
                 */
                private VitalSignBean vitalSignAtArrivalTime;
                private VitalSignBean vitalSignAtBoardingTime;
                private VitalSignBean vitalSignAtReturnTime;

                public VitalSignBean getVitalSignAtArrivalTime() {
                    return vitalSignAtArrivalTime;
                }

                public VitalSignBean getVitalSignAtBoardingTime() {
                    return vitalSignAtBoardingTime;
                }

                public VitalSignBean getVitalSignAtReturnTime() {
                    return vitalSignAtReturnTime;
                }

                public static class VitalSignBean {

                    /**
                     * All six readings are strings, so number format and units are whatever the
                     * source sent. Comparing or charting them needs parsing outside this class.
                     */
                    private String t;
                    private String pr;
                    private String saO2;
                    private String rr;
                    /**
                     * bp is a single string and is not split into separate parts here.
                     */
                    private String bp;
                    private String consciousness;

                    public String getT() {
                        return t;
                    }

                    public String getPr() {
                        return pr;
                    }

                    public String getSaO2() {
                        return saO2;
                    }

                    public String getRr() {
                        return rr;
                    }

                    public String getBp() {
                        return bp;
                    }

                    public String getConsciousness() {
                        return consciousness;
                    }
                }
            }

            public static class TraumaBean {

                /**
                 * parts and type both use CodedTextBean, a list of codings plus a free text
                 * string. Either piece may be null independently.
                 */
                private CodedTextBean parts;
                private CodedTextBean type;

                public CodedTextBean getParts() {
                    return parts;
                }

                public CodedTextBean getType() {
                    return type;
                }

                public static class CodedTextBean {

                    private List<CodingBean> codings;
                    private String text;

                    public List<CodingBean> getCodings() {
                        return codings;
                    }

                    public String getText() {
                        return text;
                    }
                }
            }

            public static class AccPersonBean {

                /**
                 * The only value kept for the accompanying person is the relatsh string.
                 */
                private String relatsh;

                public String getRelatsh() {
                    return relatsh;
                }
            }

            public static class AuxExaminationsBean {

                /**
                 * Each examination is a pair of strings, item and result, with no link between the
                 * two beyond sharing one object.
                 */
                private String item;
                private String result;

                public String getItem() {
                    return item;
                }

                public String getResult() {
                    return result;
                }
            }

            public static class TreatmentsBean {

                /**
                 * duration is an int that defaults to 0 when absent, and no unit is declared in
                 * this class.
                 */
                private int duration;
                private CodingBean coding;

                public int getDuration() {
                    return duration;
                }

                public CodingBean getCoding() {
                    return coding;
                }
            }

            public static class IntlConnTubeBean {

                /**
                 * All four tube attributes are strings returned unchanged.
                 */
                private String type;
                private String area;
                private String patency;
                private String localComp;

                public String getType() {
                    return type;
                }

                public String getArea() {
                    return area;
                }

                public String getPatency() {
                    return patency;
                }

                public String getLocalComp() {
                    return localComp;
                }
            }

            public static class HandoverBean {

                /**
                 * handoverTime is an unparsed string. The two signature URLs are returned as given
                 * and are neither fetched nor checked here.
                 */
                private String handoverTime;
                private String predSigUrl;
                private String succrSigUrl;
                /**
                 * Both parties' types reuse CodingBean, so each exposes only a display string.
                 */
                private CodingBean predType;
                private CodingBean succrType;

                public String getHandoverTime() {
                    return handoverTime;
                }

                public String getPredSigUrl() {
                    return predSigUrl;
                }

                public String getSuccrSigUrl() {
                    return succrSigUrl;
                }

                public CodingBean getPredType() {
                    return predType;
                }

                public CodingBean getSuccrType() {
                    return succrType;
                }
            }
        }
    }
}
