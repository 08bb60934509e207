/*
 * Lists line tests using the same FinishVocabularyTestBaseBean entries as the medal list, so each
 * carries a string id, a name and an isFinish flag.
 */
package com.velridex.client.module.fifty;

import com.client.ytkorean.library_base.module.BaseData;
import java.util.List;

/**
 * The line tests of a legion (api/game/finishVcabulayLineTest).
 */
public class FinishVocabularyTestListBean extends BaseData {
    public List<FinishVocabularyTestBaseBean> data;

    public List<FinishVocabularyTestBaseBean> getData() {
        return data;
    }
}
