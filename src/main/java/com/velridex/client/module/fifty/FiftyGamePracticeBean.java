/*
 * Carries game questions so they can move between screens as Parcelables: data lists DataBean
 * questions, each with a type, word id, title, topic, choice options, a writing flag and the class
 * name a writing answer must match. DataBean and its OptionsBean each write their fields to a
 * Parcel in a fixed order, and each parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package com.velridex.client.module.fifty;

import android.os.Parcel;
import android.os.Parcelable;
import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * Game questions (stage, line, gate, review and legion tests).
 */
public class FiftyGamePracticeBean extends BaseData {
    public List<DataBean> data;

    public static class DataBean implements Parcelable {
        /** 1-8 choice questions, 9/10 writing (see FiftyGameMainPracticeActivity). */
        public int type;
        public int wordId;
        public String title;
        /** Text, or a sound URL. */
        public String topic;
        public List<OptionsBean> options;
        public boolean isWrite;
        /** The class the recognition must name for a writing question. */
        public String writeNumber;

        public DataBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; adding or moving a
         * field in one place but not the other shifts every later read and corrupts the question.
         */
        protected DataBean(Parcel in) {
            type = in.readInt();
            wordId = in.readInt();
            title = in.readString();
            topic = in.readString();
            // createTypedArrayList pairs with writeTypedList and builds each option through
            // OptionsBean.CREATOR; a null options list is written as a null marker and read back
            // as null.
            options = in.createTypedArrayList(OptionsBean.CREATOR);
            // The flag travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
            // back as true.
            isWrite = in.readByte() != 0;
            writeNumber = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeInt(wordId);
            dest.writeString(title);
            dest.writeString(topic);
            dest.writeTypedList(options);
            dest.writeByte((byte) (isWrite ? 1 : 0));
            dest.writeString(writeNumber);
        }

        @Override
        public int describeContents() {
            // The contents hold no file descriptors, so this returns 0.
            return 0;
        }

        /**
         * Android uses CREATOR to rebuild a DataBean from a Parcel and to make typed arrays of it;
         * newArray only allocates the array and leaves every slot null.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getType() {
            return type;
        }

        public int getWordId() {
            return wordId;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic() {
            return topic;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public boolean isWrite() {
            return isWrite;
        }

        public String getWriteNumber() {
            return writeNumber;
        }

        public static class OptionsBean implements Parcelable {
            public String option;
            public boolean isCorrect;

            public OptionsBean() {
            }

            /**
             * Follows the same rule as the question: option first, then isCorrect as a byte, in
             * the order writeToParcel uses.
             */
            protected OptionsBean(Parcel in) {
                option = in.readString();
                isCorrect = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(option);
                dest.writeByte((byte) (isCorrect ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<OptionsBean> CREATOR = new Creator<OptionsBean>() {
                @Override
                public OptionsBean createFromParcel(Parcel in) {
                    return new OptionsBean(in);
                }

                @Override
                public OptionsBean[] newArray(int size) {
                    return new OptionsBean[size];
                }
            };

            public String getOption() {
                return option;
            }
        }
    }
}
