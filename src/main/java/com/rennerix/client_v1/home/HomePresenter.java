/*
 * Drives the home screen's device list and app-update flow on behalf of a HomeContract.View. It
 * owns the camera list shown by its CameraAdapter, replacing the list on a first-page refresh and
 * appending to it on load-more. A PageBean keeps the next-page URL returned by each response.
 * Network calls run on the io scheduler and deliver results on the main thread, where they update
 * the view. checkVersionCode stores the file URL that download later reads, so download does
 * nothing until a newer version has been reported.
 */
package com.rennerix.client_v1.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rennerix.client_v1.adapter.CameraAdapter;
import com.rennerix.client_v1.api.HttpClient;
import com.rennerix.client_v1.bean.Signature;
import com.rennerix.client_v1.new_bean.DeviceListRes;
import com.rennerix.client_v1.new_bean.ErrorBean;
import com.rennerix.client_v1.new_bean.PageBean;
import com.rennerix.client_v1.new_bean.UpdateRes;
import com.rennerix.client_v1.new_bean.UserInfo;
import com.rennerix.client_v1.new_p.UserModel;
import com.rennerix.client_v1.util.SpUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter extends AppCompatActivity implements HomeContract.Presenter {
	private final String TAG = "===debug=== " + this.getClass().getName();
	private Context mContext;
	private HomeContract.View mView;
	/*摄像头列表adapter*/
	private CameraAdapter mCameraAdapter;
	/*摄像头列表数据*/
	private List<DeviceListRes.DeviceCamera> mCameras = new ArrayList<>();
	private boolean retryUpdateToken = false;
	/**
	 * Paging state from the most recent list response; loadMoreDevice reads its next-page URL.
	 */
	private PageBean pageControl = new PageBean();
	/**
	 * Set by checkVersionCode only when a newer version is reported; while it is empty, download
	 * returns early.
	 */
	private String mFileUrl;
	/**
	 * Registers itself with the view before handing over the adapter. The view must be a
	 * HomeActivity, because the adapter is built with the view cast to that type; any other view
	 * throws ClassCastException here.
	 */
	public HomePresenter(Context context, HomeContract.View view) {
		this.mContext = context;
		this.mView = view;
		mView.setPresenter(this);

		mCameraAdapter = new CameraAdapter(mCameras, (HomeActivity) mView);
		mView.setAdapter(mCameraAdapter);
	}

	@Override
	public void updateDeviceList(int user_id,String filter, String order) {
		Log.e(TAG, "getDeviceList: userId =" + user_id);

		HashMap<String, Object> params = new HashMap<>();
		if (!TextUtils.isEmpty(filter)) {
			params.put("filter", filter);
		}
		// order is sent as sort_by only when it exactly equals one of these three strings,
		// including the trailing space in the first. Any other value is dropped without notice.
		if (!TextUtils.isEmpty(order) && (order.equals("is_online ") || order.equals("expire_at ") || order.equals("en_name"))) {
			params.put("sort_by", order);
		}

		HttpClient.getInstance().devices(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeviceListRes>() {

			@Override
			public void onError(Throwable e) {
				// For HTTP errors, the error body is read and parsed. If reading or parsing
				// throws, a connection-failure toast is shown. A body that parses to null shows no
				// toast at all.
				if (e instanceof HttpException) {
					HttpException error = (HttpException) e;
					try {
						String msg = error.response().errorBody().string();
						Log.e(TAG, "onError: error ==" + msg);
						ErrorBean errorMsg = new Gson().fromJson(msg, ErrorBean.class);
						if (errorMsg != null) {
							mView.toast("更新列表失败，请重试");
						}
					} catch (IOException | RuntimeException e1) {
						mView.toast("无法连接服务器，请检查网络");
					}
				} else {
					e.printStackTrace();
					mView.toast("更新列表失败，请重试");
				}
				// Reached on every error path, so the refresh indicator always stops.
				mView.hideSwipe();
			}

			@Override
			public void onNext(DeviceListRes response) {

				// Only first-page responses change the list. An empty page clears any cameras
				// still shown and shows the empty message, while a non-empty page replaces the
				// list wholesale.
				if (response != null && response.getCurrent_page() == 1) {
					if (response.getData().size() == 0) {    //空数据情况
						mView.showEmptyMsg();
						if (mCameras.size() > 0) {
							mCameras.clear();
							mCameraAdapter.notifyDataSetChanged();
						}
					} else {    //刷新成功
						mCameras.clear();
						mCameras.addAll(response.getData());
						mCameraAdapter.notifyDataSetChanged();
						mView.hideEmptyMsg();
					}
				}
				// Paging state is updated for every response, so the next load-more continues from
				// this page.
				pageControl.setData(response);
				mView.hideSwipe();
			}

			@Override
			public void onCompleted() {
			}

			@Override
			public void onStart() {
			}
		});

	}

	@Override
	public void loadMoreDevice(String filter, String order) {
		String nextPageUrl = pageControl.getNext_page_url();
		// An empty next-page URL means the last page was already loaded, so no request is sent.
		if (TextUtils.isEmpty(nextPageUrl)) {
			mView.toast("设备已经全部加载完毕");
			mView.hideSwipe();
			return;
		}
		// Filter and order are appended as extra query parameters, and only the filter is
		// URL-encoded. For example, a next URL ending in page=2 with filter "a b" becomes
		// page=2&filter=a%20b.
		if (!TextUtils.isEmpty(filter)) {
			nextPageUrl = nextPageUrl + "&filter=" + Uri.encode(filter);
		}
		if (!TextUtils.isEmpty(order)) {
			nextPageUrl = nextPageUrl + "&sort_by=" + order;
		}


		HttpClient.getInstance().loadMoreDevice(nextPageUrl).subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<DeviceListRes>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "onError: " + e.getMessage());
				mView.toast("加载列表失败，请重试");
				mView.hideSwipe();
			}

			@Override
			public void onNext(DeviceListRes response) {
				mView.hideSwipe();
				// New items are appended and announced as an inserted range that starts at the old
				// size. For example, 20 existing items plus 10 new ones notify positions 20 to 29.
				if (response != null && response.getData().size() > 0) {
					int size = mCameras.size();
					mCameras.addAll(response.getData());
					mCameraAdapter.notifyItemRangeInserted(size, response.getData().size());
				}
				pageControl.setData(response);
			}
		});
	}

	@Override
	public void start() {
	}

	@Override
	public void initAliPush() {
		// Does nothing without a logged-in user. Otherwise it sends the user id, the stored
		// apli_device_id (an empty string when absent) and the fixed platform ANDROID to
		// registerApli. The response body is only logged.
		UserInfo user = UserModel.getUser(mContext);
		if (user == null || user.getUser() == null) {
			return;
		}
		int id = user.getUser().getId();
		String AliDeviceId = (String) SpUtil.get(mContext, "apli_device_id", "");
		Log.e(TAG, "initAliPush: id =" + id);
		Log.e(TAG, "initAliPush: plaform =" + "ANDROID");
		Log.e(TAG, "initAliPush: AliDeviceId =" + AliDeviceId);

		HttpClient.getInstance().registerApli(AliDeviceId, id, "ANDROID").subscribeOn(Schedulers.io()).observeOn(
				AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResponseBody>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "onError: init push error =" + e.getMessage());
			}

			@Override
			public void onNext(ResponseBody body) {
				try {
					Log.e(TAG, "initAliPush onNext: " + body.string());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}
		});
	}

	@Override
	public void loginIm() {
		// Reads persistence_code from the private "data" preferences, falling back to empty when
		// missing. On success, the returned Signature is stored as JSON under "signature" in the
		// same file.
		final SharedPreferences shared = mContext.getSharedPreferences("data", MODE_PRIVATE);
		String persistenceCode = shared.getString("persistence_code", "");

		HttpClient.getInstance().loginIm(persistenceCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Signature>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "login im onError: " + e.getMessage());
				mView.toast("网络连接错误");
			}

			@Override
			public void onNext(Signature s) {
				SharedPreferences.Editor editor = shared.edit();
				editor.putString("signature", new Gson().toJson(s));
				editor.apply();
			}

			@Override
			public void onStart() {

			}
		});
	}

	@Override
	public void download() {
		// Blocks the calling thread while it connects and copies the file. Any earlier morecan.apk
		// in the external cache dir is deleted first, and the method returns if that delete fails.
		File cacheDir = mContext.getExternalCacheDir();
		File cacheFile = new File(cacheDir, "morecan.apk");
		if (cacheFile.exists()) {
			if (!cacheFile.delete()) {
				return;
			}
		}

		// No URL means checkVersionCode has not reported a newer version, so there is nothing to
		// fetch.
		if (TextUtils.isEmpty(mFileUrl)) {
			return;

		}

		try {
			URL url = new URL(mFileUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			//设置请求方式，超时等。
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			// Connect timeout is 5 seconds and read timeout is 10 seconds.
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(10 * 1000);
			conn.connect();
			// Only a 200 response is downloaded; other codes return without notifying the view.
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				// 下载文件
				try (BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
						FileOutputStream fos = new FileOutputStream(cacheFile)) {
					int length = 0;
					// 读取下载文件大小
					float size = conn.getContentLength();
					int total = 0;
					byte[] buffer = new byte[1024 * 4];
					while ((length = bis.read(buffer)) > 0) {
						fos.write(buffer, 0, length);
						total += length;
						// size is a float, so total / size is a float division. Content length is
						// -1 when unknown, and then no progress is reported. Example: 500000 of
						// 2000000 bytes gives (int)(0.25 * 100) = 25.
						if (size > 0) {
							mView.updateDownloadProgress((int) (total / size * 100));
						}
					}
					// Progress is hidden and installation requested only after the whole stream
					// has been written.
					mView.hideDownloadProgress();

					//安装APK文件
					mView.installApp();
					fos.close();
					bis.close();
				} catch (Exception e1) {
					// Read or write failures hide the progress and show a retry toast; the outer
					// catch does the same for failures while opening the connection.
					e1.printStackTrace();
					mView.hideDownloadProgress();
					mView.toast("下载失败，请重试");
				}
				conn.disconnect();
			}
		} catch (Exception e) {
			Log.e(TAG, "Error", e);
			mView.hideDownloadProgress();
			mView.toast("下载失败，请重试");
		}
	}

	//检测版本信息
	public void checkVersionCode() {
		// Errors are ignored. When the response carries user_info, its version_code is compared
		// against 211.
		HttpClient.getInstance().checkAppVersion().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<UpdateRes>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(UpdateRes response) {
						if (response == null) {
							return;
						}
						if (response != null && response.getUser_info() != null) {
							String version_code = response.getUser_info().getVersion_code();
							String url = response.getUser_info().getUrl();
							String remark = response.getUser_info().getRemark();
							// A version_code above 211 (for example "212") keeps the url for
							// download and shows the remark in the update dialog. "211" or lower
							// shows nothing.
							if (Integer.valueOf(version_code) > 211) {
								mFileUrl = url;
								mView.showUpdateDialog(remark);
							}

							Log.i(TAG, "onNext: 更新信息" + response.toString());
						} else {
							Log.i(TAG, "get down load url failed");
						}
					}

					@Override
					public void onStart() {

					}
				});
	}

}
