/*
 * Gson model for an OCR reply on identity fields. @SerializedName maps the words_result object and
 * its Chinese-labelled keys (name, citizen ID number, address, ethnicity, gender) onto
 * English-named Java fields. Each entry is a WordsBean whose words string holds the recognized
 * text.
 */
package cn.brinotor.zzphe.mobile.doctor.bean.response;

import com.google.gson.annotations.SerializedName;

public class BaiduOCRResult {
    @SerializedName("words_result")
    private WordsResultBean wordsResult;

    public WordsResultBean getWordsResult() {
        return wordsResult;
    }

    public static class WordsResultBean {
        /**
         * Keys must match the Chinese labels exactly. Gson leaves a field null when its key is
         * missing, so check the WordsBean for null before calling getWords.
         */
        @SerializedName("姓名")
        private WordsBean name;
        @SerializedName("公民身份号码")
        private WordsBean identityNumber;
        @SerializedName("住址")
        private WordsBean address;
        @SerializedName("民族")
        private WordsBean ethnic;
        @SerializedName("性别")
        private WordsBean gender;

        public WordsBean getName() {
            return name;
        }

        public WordsBean getIdentityNumber() {
            return identityNumber;
        }

        public WordsBean getAddress() {
            return address;
        }

        public WordsBean getEthnic() {
            return ethnic;
        }

        public WordsBean getGender() {
            return gender;
        }

        public static class WordsBean {
            private String words;

            public String getWords() {
                return words;
            }
        }
    }
}
