/*
 * Lists the saved play names held by MainScreen's shared Clipboard, loading a play on tap and
 * deleting one after a long press. currentPlayName tracks the loaded play and holds start when
 * none is loaded; the delete path uses it to reset the board when the loaded play is removed.
 */
package bratarex.com.jpluscorp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class PlayList extends Activity {
    public static String currentPlayName = "start";
    private ListView listView;
    private ArrayList<String> playName;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        listView = new ListView(this);
        // The adapter wraps the same list object the clipboard keeps, so a name removed by
        // deletePlay is already gone from it, and adapter.remove then refreshes the view.
        playName = MainScreen.clipBoard.getPlayList();
        adapter = new ArrayAdapter<String>(PlayList.this, R.layout.playitem, playName);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Loads the play into the shared clipboard before switching screens, so MainScreen
                // shows the chosen play.
                currentPlayName = playName.get(position);
                MainScreen.clipBoard.load(currentPlayName);
                Intent intent = new Intent();
                intent.setClass(PlayList.this, MainScreen.class);
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                CharSequence[] info = {"Delete"};
                AlertDialog.Builder motionDialog = new AlertDialog.Builder(PlayList.this);
                motionDialog.setTitle("OPTIONS");
                motionDialog.setItems(info, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int item) {
                        // position comes from the long press, so the name is read before any
                        // removal shifts the list.
                        String selectItem=playName.get(position);
                        MainScreen.clipBoard.deletePlay(selectItem);
                        adapter.remove(selectItem);
                        Toast.makeText(PlayList.this,"Deleted",Toast.LENGTH_SHORT).show();
                        // Deleting the loaded play, or the last one left, resets the name to start
                        // and clears the clipboard; with nothing left to list, the user is sent
                        // back to the main screen.
                        if(playName.size()==0 || currentPlayName.equals(selectItem)){
                            currentPlayName = "start";
                            MainScreen.clipBoard.reset();
                            if(playName.size()==0){
                                startActivity(new Intent().setClass(PlayList.this, MainScreen.class));
                            }
                        }
                    }
                });
                motionDialog.show();
                return true;
            }

        });
        setContentView(listView);
    }

}
