/*
 * IPage combines presenter injection, the loading calls from ILoadingView and three display
 * states; ContentPage implements it.
 */
package com.elmenix.growthbox.dvdbusiness.course.activity;

public interface ContentPageContact {

    interface IPage extends BaseView<IPresenter>,ILoadingView {

        void showEmpty();
        void showError();

        void showSuccess();
    }
    interface IPresenter extends BasePresenter {

    }
}
