/*
 * Declares the knowledge-circle screen contract: an empty presenter interface, and a view with one
 * callback for loaded circle data and one for an error message.
 */
package com.velridex.client.ui.knowledgecircle;

import com.client.ytkorean.library_base.base.view.IBaseView;
import com.velridex.client.module.knowledgecircle.KnowledgeCircleData;

/**
 * @FileName:com.velridex.client.ui.knowledgecircle.KnowledgeCircleConstract
 */
public class KnowledgeCircleConstract {

    public interface Presenter{

    }
    public interface View extends IBaseView {

        void showCircleError(String msg);

        void showCircleData(KnowledgeCircleData data);
    }
}
