/*
 * Models a scene section's script as parsed from the server. DataBean holds an ordered list of
 * DialoguePages, and each page lists its image layers, audio cues, dialogue boxes and screen-wide
 * effects. Media appear twice, once as a numeric fileId and once as an embedded FileBean with URL
 * and name. Timings are doubles, so fractional seconds such as 0.5 survive. Only four setters
 * exist, audioUrl, show and the two actionType setters, so a parsed script changes only through
 * those; everything else is read through getters.
 */
package com.velridex.client.module.scene;

import com.client.ytkorean.library_base.module.BaseData;

import java.util.List;

/**
 * The script of one scene section: its dialogue pages, each with image layers, audio, dialogue
 * boxes and screen effects. Times and delays are in seconds.
 */
public class SceneActionInfoBean extends BaseData {
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Passed through as sent; nothing in this class acts on it.
         */
        public boolean debug;
        public List<DialoguePages> dialoguePages;

        public boolean isDebug() {
            return debug;
        }

        public List<DialoguePages> getDialoguePages() {
            return dialoguePages;
        }
    }

    /**
     * One media file, holding its id, URL and file name. Image layers, audio cues and dialogue
     * boxes all share this type.
     */
    public static class FileBean {
        public int id;
        public String fileUrl;
        public String fileName;

        public int getId() {
            return id;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileName() {
            return fileName;
        }
    }

    /**
     * One page of the script. Its four config lists are independent of each other, and each item
     * carries its own timing.
     */
    public static class DialoguePages {
        public int id;
        public String name;
        /**
         * Writable, unlike most fields, so the page's audio URL can be replaced after parsing.
         */
        public String audioUrl;
        /**
         * Writable flag. As a primitive it reads false unless the data or setShow sets it.
         */
        public boolean show;
        public List<ImgConfigsBean> imgConfigs;
        public List<AudioConfigsBean> audioConfigs;
        public List<BoxConfigsBean> boxConfigs;
        public List<ShowConfigsBean> showConfigs;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public List<ImgConfigsBean> getImgConfigs() {
            return imgConfigs;
        }

        public List<AudioConfigsBean> getAudioConfigs() {
            return audioConfigs;
        }

        public List<BoxConfigsBean> getBoxConfigs() {
            return boxConfigs;
        }

        public List<ShowConfigsBean> getShowConfigs() {
            return showConfigs;
        }

        /**
         * An image layer; blockLevel is its place in the stack (0 at the back).
         */
        public static class ImgConfigsBean {
            public int fileId;
            public int blockLevel;
            public FileBean file;
            /**
             * An int code paired with actionTime and actionDelay. For example, actionDelay 1.5
             * with actionTime 0.5 reads as a wait of 1.5 s and then a run of 0.5 s. setActionType
             * lets code swap the action after parsing.
             */
            public int actionType;
            public double actionTime;
            public double actionDelay;
            /**
             * A second, independent timing group: effectType with its own time, delay and a double
             * effectDegree.
             */
            public int effectType;
            public double effectTime;
            public double effectDelay;
            public double effectDegree;

            public int getFileId() {
                return fileId;
            }

            public int getBlockLevel() {
                return blockLevel;
            }

            public FileBean getFile() {
                return file;
            }

            public int getActionType() {
                return actionType;
            }

            public void setActionType(int actionType) {
                this.actionType = actionType;
            }

            public double getActionTime() {
                return actionTime;
            }

            public double getActionDelay() {
                return actionDelay;
            }

            public int getEffectType() {
                return effectType;
            }

            public double getEffectTime() {
                return effectTime;
            }

            public double getEffectDelay() {
                return effectDelay;
            }

            public double getEffectDegree() {
                return effectDegree;
            }
        }

        public static class AudioConfigsBean {
            public int fileId;
            public FileBean file;
            public int actionType;
            /**
             * Seconds as a double, so a value like 0.25 is kept exactly as sent.
             */
            public double delay;

            public int getFileId() {
                return fileId;
            }

            public FileBean getFile() {
                return file;
            }

            public int getActionType() {
                return actionType;
            }

            public double getDelay() {
                return delay;
            }
        }

        /**
         * A dialogue box: type 1 an NPC line, type 2 the learner's line, which may carry a hint
         * (hintType 1 tip, 2 answer, 3 question) and then waits for a recording.
         */
        public static class BoxConfigsBean {
            public int id;
            public int type;
            /**
             * An int flag rather than a boolean. Per the class comment, hintType and hintMsg
             * matter only when a hint is carried.
             */
            public int hasHint;
            public int hintType;
            public String hintMsg;
            public String msgChinese;
            public String msgRome;
            public String msgJapanese;
            public String sayerName;
            public int isShowSayer;
            public int actionType;
            public double delay;
            /**
             * Initialised to 1, so if the parser leaves the field untouched the box keeps volume 1
             * rather than the double default 0.
             */
            public double volume = 1;
            /**
             * Two FileBean references per box: the speaker's image here and the box's own file
             * below.
             */
            public FileBean sayerImgFile;
            public FileBean file;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getHasHint() {
                return hasHint;
            }

            public int getHintType() {
                return hintType;
            }

            public String getHintMsg() {
                return hintMsg;
            }

            public String getMsgChinese() {
                return msgChinese;
            }

            public String getMsgRome() {
                return msgRome;
            }

            public String getMsgJapanese() {
                return msgJapanese;
            }

            public String getSayerName() {
                return sayerName;
            }

            public int getIsShowSayer() {
                return isShowSayer;
            }

            public int getActionType() {
                return actionType;
            }

            public void setActionType(int actionType) {
                this.actionType = actionType;
            }

            public double getDelay() {
                return delay;
            }

            public double getVolume() {
                return volume;
            }

            public FileBean getSayerImgFile() {
                return sayerImgFile;
            }

            public FileBean getFile() {
                return file;
            }
        }

        /**
         * A screen-wide effect for a page: an action code run for duration seconds, after delay
         * seconds.
         */
        public static class ShowConfigsBean {
            public int actionType;
            public double duration;
            public double delay;

            public int getActionType() {
                return actionType;
            }

            public double getDuration() {
                return duration;
            }

            public double getDelay() {
                return delay;
            }
        }
    }
}
