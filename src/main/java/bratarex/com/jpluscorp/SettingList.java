/*
 * Shows a full-screen list of two settings rows, built from the parallel lable and describe arrays
 * through a SimpleAdapter. Tapping the first row puts Clipboard's static mode into
 * MODE_ADD_DELETE, sets its isChanged flag and starts MainScreen. Tapping the second row opens a
 * chooser for sending a feedback email with a fixed address and subject. Touches that reach the
 * activity itself hide the layout while pressed and restore its height on release.
 */
package bratarex.com.jpluscorp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingList extends Activity {

	/**
	 * The keys must match the map keys used in settingData, and each key pairs by index with the
	 * view id in to.
	 */
	private static final String[] from = {"lable"/* 文本内容 */, "describe"/* 描述 */};
	private static final int[] to = {R.id.lable, R.id.describe};
	private static final String[] lable = {"No. of players", "Contact us"};
	/**
	 * The null entry leaves the Contact us row without a description; settingData reads this array
	 * by lable's indexes, so it must be at least as long as lable.
	 */
	private static final String[] describe = {"Change no. of players on home/away team", null};
	private static final String[] emailTo = {"support@mail.example"};
	private SimpleAdapter adapter;
	private ListView listView;
	
	private LinearLayout layout;
	private ViewGroup.LayoutParams linearParams;
	int layoutHeight;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		//全屏顯示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		layout = (LinearLayout) findViewById(R.id.layout);
		linearParams = layout.getLayoutParams();
		// The height saved here is what onTouchEvent restores on ACTION_UP.
		layoutHeight = linearParams.height;
		
        listView = (ListView)findViewById(R.id.list);//获取listView控件
        adapter = new SimpleAdapter(
                this,  
                settingData(),  
                R.layout.settingitem,  
                from, 
                to);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Positions follow the order of the lable array: 0 is No. of players and 1 is
				// Contact us.
				switch(position){
				case 0:
					// Clipboard's static fields are set before MainScreen starts.
					Clipboard.mode = Property.MODE_ADD_DELETE;
					Clipboard.isChanged = true;
					
					Intent intent = new Intent();
					intent.setClass(SettingList.this, MainScreen.class);
					SettingList.this.startActivity(intent);
					break;
				case 1:
				    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emailTo);  
				    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback - " + getResources().getString(R.string.app_name) + " (Android)");  
				    emailIntent.setType("plain/text");  
				    // The chooser lets the user pick which installed app sends the email.
				    startActivity(Intent.createChooser(emailIntent, "Send your email in:")); 
					break;
				default:
					break;
				}				
			}
        	
        });
	}
	
	/**
	 * Any touch that reaches the activity collapses layout to height 0 on down and restores it to
	 * layoutHeight on up; true consumes the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				linearParams.height = 0;
				break;
			case MotionEvent.ACTION_UP:
				linearParams.height = layoutHeight;
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			}
		layout.setLayoutParams(linearParams);
		return true;
	}
	
	/**
	 * Builds one map per label; for example, i = 1 gives lable = "Contact us" and describe = null.
	 */
	private List<Map<String, String>> settingData(){
		List<Map<String, String>>dataList = new ArrayList<Map<String, String>>();
        int length = lable.length;
        for(int i = 0;i<length;i++){
        	Map<String, String> map = new HashMap<String, String>();
        	map.put("lable", lable[i]);
        	map.put("describe", describe[i]);
        	dataList.add(map);
        }
        return dataList;
	}
}
