/*
 * Loads data for the message list and reports to its view. Each request is registered with
 * addDisposable and runs through RxSchedulers.ioMain before the view is called. loadMessages is
 * the entry point, and the view calls loadMessageCount after showing the messages.
 */
package com.velridex.client.ui.my.usermessage;

import com.client.ytkorean.library_base.base.presenter.BasePresenter;
import com.client.ytkorean.library_base.utils.RxSchedulers;
import com.velridex.client.ui.my.MeApiFactory;

/**
 * The message list's calls: the messages, the unread count, and the work a message quotes.
 */
public class UserMessagePresenter extends BasePresenter<UserMessageConstract.View> implements UserMessageConstract.Presenter {

    public UserMessagePresenter(UserMessageConstract.View view) {
        super(view);
    }

    public void loadMessages() {
        addDisposable(MeApiFactory.service().getUserMessages().compose(RxSchedulers.ioMain()).subscribe(data -> {
            // The loading state is ended first on both the success path and the error path.
            view.hideLoading();
            if ("success".equals(data.getMsg())) {
                view.showMessages(data);
            } else {
                view.showFailure(data.getMsg());
            }
        }, e -> {
            view.hideLoading();
            view.showNetworkError(e.getMessage());
        }));
    }

    public void loadMessageCount() {
        addDisposable(MeApiFactory.service().getMessageCount().compose(RxSchedulers.ioMain()).subscribe(data -> {
            // A failed or empty count response is dropped without telling the view. Only request
            // errors are shown.
            if ("success".equals(data.getMsg()) && data.getData() != null) {
                view.showMessageCount(data.getData());
            }
        }, e -> view.showNetworkError(e.getMessage())));
    }

    /**
     * id is the quoted work's id. A non-success answer or missing data becomes a warning, not a
     * screen change.
     */
    public void loadVideoWork(int id) {
        addDisposable(MeApiFactory.service().getVideoWork(id).compose(RxSchedulers.ioMain()).subscribe(data -> {
            if ("success".equals(data.getMsg()) && data.getData() != null) {
                view.showVideoWorks(data);
            } else {
                view.showWarning(data.getMsg());
            }
        }, e -> view.showNetworkError(e.getMessage())));
    }
}
