/*
 * Keeps a current name and type plus a list of names in libGDX preferences named "dataConfig". The
 * constructor loads at once, and addName and setCurrentName write everything back through save.
 * The name and type pair is stored as one ciphered string joined by a comma. The list is stored as
 * a plain comma-joined string, and load splits both at every comma.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.bravotix.layout.StringCipher;

public class DataStore
{
  private Preferences prefs;
  
  public String currentName = "scratch";
  public String currentType = "scratch";
  public Array<String> nameList = new Array();
  
  public DataStore()
  {
    load();
  }
  
  public boolean containsName(String name)
  {
    return nameList.contains(name, false);
  }
  
  public void addName(String name)
  {
    // Duplicates are skipped and cause no write.
    if (!containsName(name)) {
      nameList.add(name);
      save();
    }
  }
  
  public void setCurrentName(String name)
  {
    if (currentName != null)
    {
      currentName = name;
      save();
    }
  }
  
  public void save()
  {
    // name and type are stored together in encrypted form
    String data = StringCipher.encrypt(currentName + "," + currentType);
    prefs.putString("data", data);
    
    String nameListStr = "";
    // Three names give "a,b,c". An empty list stores an empty string, which load skips.
    for (int i = 0; i < nameList.size; i++)
    {
      String name = nameList.get(i);
      if (i == 0) {
        nameListStr = nameListStr + name;
      } else {
        nameListStr = nameListStr + "," + name;
      }
    }
    prefs.putString("nameListStr", nameListStr);
    // Without flush, the puts above are not written to storage.
    prefs.flush();
  }
  
  public void load()
  {
    prefs = Gdx.app.getPreferences("dataConfig");
    // On first run nothing is stored, so the in-memory defaults become the fallback pair.
    String data = prefs.getString("data", currentName + "," + currentType);
    data = StringCipher.decrypt(data);
    String[] parts = data.split(",");
    currentName = parts[0];
    currentType = parts[1];
    
    // Names are appended to nameList without clearing it first.
    String nameListStr = prefs.getString("nameListStr");
    if ((nameListStr != null) && (nameListStr.length() > 0))
    {
      String[] names = nameListStr.split(",");
      for (String name : names) {
        nameList.add(name);
      }
    }
  }
}
