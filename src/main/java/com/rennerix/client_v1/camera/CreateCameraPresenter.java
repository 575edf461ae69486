package com.rennerix.client_v1.camera;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.new_bean.BindReq;
import com.rennerix.client_v1.new_bean.BindRes;
import com.rennerix.client_v1.new_bean.ErrorBean;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateCameraPresenter implements CreateCameraContract.Presenter {
  private static final String TAG = "CreateCameraPresenter";
  private Context mContext;
  private CreateCameraContract.View mView;

  public CreateCameraPresenter(Context context, CreateCameraContract.View view) {
    mContext = context;
    mView = view;
    // The presenter registers itself here, so the view has it as soon as construction returns.
    mView.setPresenter(this);
  }

  @Override
  public void start() {

  }

  @Override
  public void bindDevice(String serialNumber, String password) {
    // Only the password goes into the JSON body. The serial number is passed as a separate
    // argument.
    BindReq bindReq = new BindReq();
    bindReq.setPassword(password);
    String msg = new Gson().toJson(bindReq);
    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), msg);
    // The request runs on the io scheduler, and results are delivered on the main thread so they
    // can touch views.
    HttpClient.getInstance().bindDevice(serialNumber, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<BindRes>() {
              // onStart runs on the thread that calls subscribe, before observeOn applies.
              @Override
              public void onStart() {
                mView.showProgress(true);
              }

              @Override
              public void onCompleted() {
                mView.showProgress(false);
              }

              @Override
              public void onError(Throwable e) {
                mView.showProgress(false);
                if (e instanceof HttpException) {
                  HttpException httpException = (HttpException) e;
                  String toastMsg = "";
                  // A 500 sets a fallback message, which a field error from the body replaces.
                  if (httpException.code() == 500) {
                    toastMsg = "服务器出错";
                  }
                  try {
                    String error = httpException.response().errorBody().string();
                    ErrorBean errorBean = new Gson().fromJson(error, ErrorBean.class);
                    // A password error wins over a serial number error. If the body names neither,
                    // the toast shows the 500 text, or the retry text for other codes.
                    if (errorBean != null && errorBean.getErrors() != null) {
                      if (!TextUtils.isEmpty(errorBean.getErrors().getPassword())) {
                        toastMsg = errorBean.getErrors().getPassword();
                      } else if (!TextUtils.isEmpty(errorBean.getErrors().getSerial_number())) {
                        toastMsg = errorBean.getErrors().getSerial_number();
                      }
                      mView.toast(TextUtils.isEmpty(toastMsg) ? "绑定失败，请重试" : toastMsg);
                    } else {
                      mView.toast("绑定失败，请重试");
                    }
                  } catch (IOException | JsonSyntaxException eof) {
                    mView.toast("绑定失败，请重试");
                  }
                } else {
                  mView.toast("绑定失败，请重试");
                  e.printStackTrace();
                }
              }

              @Override
              public void onNext(BindRes bindRes) {
                // A null response, or one with isBinded false, gives no feedback beyond hiding the
                // progress dialog.
                if (bindRes != null && bindRes.isBinded()) {
                  mView.bindSuccess();
                }
              }
            });
  }
}
