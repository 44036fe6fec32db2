/*
 * Full-screen activity that owns the Clipboard view and exposes it as a static field, so PlayList
 * acts on the same instance. Its options menu opens settings, clears the current play, or shows
 * the clipboard's freeDialog for any other item. The back key closes the database and ends the
 * process.
 */
package bratarex.com.jpluscorp;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

public class MainScreen extends Activity {
    public static Clipboard clipBoard;
    private NotificationManager myNotiManager;
    String APP_KEY = "YOUR_APP_KEY";
    String APP_CODE = "YOUR_APP_CODE";
    public final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so the no-title request comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        clipBoard = new Clipboard(this);
        setContentView(clipBoard);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.clipboardmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.setting:
                startActivity(new Intent().setClass(MainScreen.this, SettingList.class));
                break;
            // Clearing a play: animation mode restores its primitive state and other modes restore
            // the default players. Then isHalf is cleared, paths are erased, the whole control
            // area becomes globalRect and the touched target is dropped, so the next draw pass
            // repaints everything.
            case R.id.newbutton:
                if (Clipboard.mode == Property.MODE_ANIMATION) {
                    clipBoard.getAnimationController().restorePrimitive(true);
                } else {
                    clipBoard.getPlayerGroup().restoreDefault();
                }
                Clipboard.isHalf = false;
                clipBoard.getBoard().clearAllPath();
                clipBoard.setGlobalRect(new Rect(0, 0, Property.clipBoardControlArea_X, Property.clipBoardControlArea_Y));
                clipBoard.setRecord(null);
                Clipboard.isChanged = true;
                break;
            default:
                clipBoard.getFreeDialog().show();
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the database before killing this process, so nothing runs after it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clipBoard.close();
            android.os.Process.killProcess(android.os.Process.myPid());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
