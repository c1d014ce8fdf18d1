/*
 * Receives the reply to a watch-weight report: onError does nothing and onSuccess only casts the
 * result to FindsBean.
 */
package lorritia.ui.find_fragment;

import lorritia.bean.FindsBean;

import app.network.ResultCallback;

class WeightReportCallback implements ResultCallback {

    @Override
    public void onError() {
    }
    @Override
    public void onSuccess(Object result) {
        FindsBean bean = (FindsBean) result;
    }
}
