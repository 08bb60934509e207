/*
 * Carries practice questions as Serializable objects: data lists DataBean questions, each with a
 * type, a word id, a topic, options and an ExtBean for writing data. Unlike the game's Parcelable
 * questions, every class here, the wrapper included, is Serializable, so the whole answer can be
 * passed on as one object.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.io.Serializable;
import java.util.List;

/**
 * Practice questions (word, line, review and mistake tests).
 */
public class FiftyWordPracticeBean extends BaseData implements Serializable {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /** 1-8 choice questions (see FiftyWordPracticeActivity), 9 writing. */
        public int type;
        public int wordId;
        /** Text, or a sound URL for types 5, 6 and 9. */
        public String topic;
        public List<OptionsBean> options;
        /**
         * Null for a question that carries no extra writing data, so check ext before calling
         * getEncodedData or isHiragana.
         */
        public ExtBean ext;

        public int getType() {
            return type;
        }

        public int getWordId() {
            return wordId;
        }

        public String getTopic() {
            return topic;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public ExtBean getExt() {
            return ext;
        }

        public static class OptionsBean implements Serializable {
            public String option;
            public boolean isCorrect;
            /**
             * The only field of an option with a setter, so it can be filled in on an option after
             * the answer arrives.
             */
            public String encodedData;

            public String getOption() {
                return option;
            }

            public boolean isIsCorrect() {
                return isCorrect;
            }

            public void setEncodedData(String encodedData) {
                this.encodedData = encodedData;
            }
        }

        /** Extra data of a writing question. */
        public static class ExtBean implements Serializable {
            public String encodedData;
            public boolean isHiragana;

            public String getEncodedData() {
                return encodedData;
            }

            public boolean isHiragana() {
                return isHiragana;
            }
        }
    }
}
