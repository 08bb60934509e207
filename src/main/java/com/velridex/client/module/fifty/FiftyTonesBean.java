package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The kana rows of the study list (api/vocabularyHierarchy/allList).
 */
public class FiftyTonesBean extends BaseData {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public int id;
        public String name;
        /** 1-2 清音, 3-4 浊音, 5-6 拗音. */
        public int type;
        public String audioUrl;
        /** The last line test: right answers out of testCount questions. */
        public int correctNum;
        public int testCount;
        public boolean isTest;
        public List<VocabularysBean> vocabularys;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public int getCorrectNum() {
            return correctNum;
        }

        public int getTestCount() {
            return testCount;
        }

        public boolean isIsTest() {
            return isTest;
        }

        public void setIsTest(boolean isTest) {
            this.isTest = isTest;
        }

        public List<VocabularysBean> getVocabularys() {
            return vocabularys;
        }

        /** One slot of the row: a kana, or a blank (isBlank 1) where the row has none. */
        public static class VocabularysBean {
            public int isBlank;
            public String hiraganaWord;
            public boolean isStudy;

            public int getIsBlank() {
                return isBlank;
            }

            public String getHiraganaWord() {
                return hiraganaWord;
            }

            public boolean isStudy() {
                return isStudy;
            }
        }
    }
}
