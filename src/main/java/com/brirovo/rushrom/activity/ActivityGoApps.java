/*
 * Shows one category of remote apps as a paged list and copies download progress onto its rows.
 * onCreate reads the category code from the launching intent's action, sets the title, checks
 * storage and network, registers a download broadcast receiver and starts LoadAppsThread for page
 * 1. GoAppsHandler then fills the adapter on the UI thread. Later pages come from
 * GoAppsScrollListener or a footer tap through LoadMoreThread. These helper classes reach back
 * into the package-visible fields declared here, which act as their shared state.
 */
package com.brirovo.rushrom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovo.rushrom.AppContext;
import com.brirovo.rushrom.R;
import com.brirovo.rushrom.activity.base.ActivityBase;
import com.brirovo.rushrom.download.ui.GoAppAdapter;
import com.brirovo.rushrom.download.ui.ViewHolder;
import com.brirovo.rushrom.download.util.PrefsUtil;
import com.brirovo.rushrom.download.util.Storage;
import com.brirovo.rushrom.loader.RemoteAppFetcher;
import com.brirovo.rushrom.telephony.NetworkChecker;
import com.brirovo.rushrom.telephony.StorageUtils;
import com.brirovo.rushrom.view.MyListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityGoApps extends ActivityBase {
	private TextView headText;
	/**
	 * Result of the first-page fetch; LoadAppsThread writes it and GoAppsHandler reads it after
	 * the what=1 message.
	 */
	List apps=null;
	GoAppAdapter adapter;
	MyListView listView=null;
	private TextView retryText=null;
	RemoteAppFetcher appLoader=null;
	LinearLayout progressLayout=null;
	boolean loading=false;
	String category="0";
	View footerView;
	LinearLayout loadMoreLayout;	
	ProgressBar loadMoreProgress;
	TextView loadMoreText;
	Process process=null;
	/**
	 * Index of the last visible row, updated on every scroll; it is used to detect the end of the
	 * list and to restore the position after a page is appended.
	 */
	int lastVisibleIndex = 0;
	int selectionOffset;
	/**
	 * Created while the activity is constructed on the main thread, so messages posted by the
	 * loader threads are handled on the UI thread.
	 */
	Handler loadHandler = new GoAppsHandler(this);;
	private Context context;
	private AppContext appContext;
	/**
	 * The latest load-more thread; a new one starts only when this is null or no longer alive, so
	 * at most one page fetch runs at a time.
	 */
	Thread loadThread;
	private String storagePath;
	AbsListView.OnScrollListener scrollListener = new GoAppsScrollListener(this);
	private LayoutInflater inflater;
	Toast toast=null;
	
	/**
	 * Cancels the previous toast first, so a new message replaces the old one instead of queuing
	 * behind it; the custom view sits at the bottom, raised by the toast_y dimension.
	 */
	final void showToast(String str){
		if(toast!=null){
			toast.cancel();
		}
		 toast = new Toast(ActivityGoApps.this);		
		
		 View v = inflater.inflate(R.layout.news_toast, null);
		 TextView textView = (TextView) v.findViewById(R.id.toast_text);
		 textView.setText(str);
		 toast.setView(v);
		 toast.setDuration(Toast.LENGTH_SHORT);
		 int y=(int)getResources().getDimension(R.dimen.toast_y);

		 toast.setGravity(Gravity.BOTTOM, 0, y);
		 toast.show();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goapp_layout);
		
		Intent intent=getIntent();
        // The action carries the category code, for example "11" as set by MateClickListener; it
        // must be non-null because the title chain below calls equals on it.
        category=intent.getAction();
        
        inflater=LayoutInflater.from(ActivityGoApps.this);
        context=ActivityGoApps.this;
       
     	headText=(TextView)findViewById(R.id.head_text);
     	
     	apps=new ArrayList();
     	adapter=new GoAppAdapter(ActivityGoApps.this);
     	
     	listView=(MyListView)findViewById(R.id.listGoApps);
		
		footerView = getLayoutInflater().inflate(R.layout.listfooter_more, null);
		loadMoreLayout = (LinearLayout)footerView.findViewById(R.id.load_more_layout); 
		loadMoreProgress = (ProgressBar)footerView.findViewById(R.id.pull_to_refresh_progress); 		
		loadMoreText = (TextView)footerView.findViewById(R.id.load_more); 
		
		retryText=(TextView)findViewById(R.id.tvRet);
		progressLayout=(LinearLayout)findViewById(R.id.go_app_progress);
		
		appLoader=new RemoteAppFetcher();
		
		// Prefers the fixed /mnt/sdcard/ path; if that is missing it falls back to the external
		// storage root with a trailing slash when the card is mounted, and otherwise leaves the
		// path empty.
		String sdPath="/mnt/sdcard/";
		File sdFile=new File(sdPath);
		if(!sdFile.exists()){
			sdFile=null;
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在 
	        if   (sdCardExist)   
	        {                               
	        	sdFile = Environment.getExternalStorageDirectory();//获取根目录 
	        } 
	        if(sdFile!=null){
	        	sdPath=sdFile.toString()+"/";
	        }else{
	        	sdPath="";
	        }
		}
		
		storagePath=sdPath;
		
		appContext=(AppContext)getApplication();
		
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		retryText.setOnClickListener(new BackClickListener(this));
		
		// Codes not listed keep this default title, the same one used for code "0".
		String title="必装应用";
		if(category.equals("0")){
			title="必装应用";
		}else if(category.equals("11")){
			title="热门应用";
		}else if(category.equals("12")){
			title="最新应用";
		}else if(category.equals("1")){
			title="游戏娱乐";
		}else if(category.equals("2")){
			title="系统软件";
		}else if(category.equals("3")){
			title="影音播放";
		}else if(category.equals("4")){
			title="即时聊天";
		}else if(category.equals("5")){
			title="输入法";
		}else if(category.equals("6")){
			title="网络浏览";
		}else if(category.equals("7")){
			title="导航地图";
		}else if(category.equals("8")){
			title="图像拍照";
		}else if(category.equals("9")){
			title="办公工具";
		}else if(category.equals("10")){
			title="其他";
		}
		headText.setText(title);
		
		if(!Storage.isSdCardAvailable()){			
			showToast("未发现SD卡");
			finish();
		}
		if(!Storage.isExternalStorageMounted()){			
			showToast("未发现SD卡");
			finish();
		}
		// Makes sure the APK download directory exists; an IOException closes the screen.
		try {
			StorageUtils.getExternalStorageDir();
			Storage.createApkDir();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
		}
		
		// Registered before the network check, so download updates still reach the list when the
		// first page is not loaded; onDestroy unregisters it.
		receiver=new MyReceiver();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("com.brirovo.rushrom.activity.ActivityDownManager");
		registerReceiver(receiver, intentFilter);
		
		NetworkChecker netChecker=new NetworkChecker(ActivityGoApps.this);
		if(!netChecker.isNetworkConnected()){//网络未连接
			progressLayout.setVisibility(View.GONE);
			showToast("未连接网络或网络异常");
			return;
		}
		
		// Held in a local variable, so the loadThread field stays null until the first load-more
		// request.
		Thread loadThread=new LoadAppsThread(this);
		loadThread.start();
	}
	
	private MyReceiver receiver;
	
	/**
	 * Each broadcast names a download by url, and the row for it is found through its view tag,
	 * which must equal that url; type 0 is progress, 1 is completion and 9 is pause.
	 */
	public class MyReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			if(intent!=null){
				String action=intent.getAction();
				if(action.equals("com.brirovo.rushrom.activity.ActivityDownManager")){
					int type=intent.getIntExtra("type", -1);
					View v;
					switch(type){
					case 0://下载进度
						String url=intent.getStringExtra("url");
						 v=listView.findViewWithTag(url);
						 ViewHolder vh=new ViewHolder(ActivityGoApps.this,v);
						 String speed=intent.getStringExtra("process_speed");
						 String progress=intent.getStringExtra("process_progress");
						 String isPaused="false";
						 // The latest progress is stored in PrefsUtil under the url key as well as
						 // shown on the row.
						 PrefsUtil.putString(ActivityGoApps.this, url, progress);
						 vh.updateProgress(url, speed, progress, isPaused);
						 vh.showDownloading();
						break;
					case 1://下载完成
						url=intent.getStringExtra("url");						 
						v=listView.findViewWithTag(url);						 
						vh=new ViewHolder(ActivityGoApps.this,v);
						vh.showCompleted();
						break;
					case 6:
						url=intent.getStringExtra("url");
						intent.getBooleanExtra("is_paused", false);
						 v=listView.findViewWithTag(url);						 
					break;
					case 9://下载暂停
						 url=intent.getStringExtra("url");
						 v=listView.findViewWithTag(url);
						
						 new ViewHolder(ActivityGoApps.this,v).showPaused();
					break;
					default:
					break;
					}
				}				
			}
		}		
	}
	
	@Override
	protected void onDestroy() {		
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
