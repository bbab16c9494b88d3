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
  
  public boolean containsName(String paramString)
  {
    return nameList.contains(paramString, false);
  }
  
  public void addName(String paramString)
  {
    if (!containsName(paramString)) {
      nameList.add(paramString);
      save();
    }
  }
  
  public void setCurrentName(String paramString)
  {
    if (currentName != null)
    {
      currentName = paramString;
      save();
    }
  }
  
  public void save()
  {
    // name and type are stored together in encrypted form
    String str1 = StringCipher.encrypt(currentName + "," + currentType);
    prefs.putString("data", str1);
    
    String str2 = "";
    for (int i = 0; i < nameList.size; i++)
    {
      String str3 = (String)nameList.get(i);
      if (i == 0) {
        str2 = str2 + str3;
      } else {
        str2 = str2 + "," + str3;
      }
    }
    prefs.putString("nameListStr", str2);
    prefs.flush();
  }
  
  public void load()
  {
    prefs = Gdx.app.getPreferences("dataConfig");
    String str1 = prefs.getString("data", currentName + "," + currentType);
    str1 = StringCipher.decrypt(str1);
    String[] arrayOfString1 = str1.split(",");
    currentName = arrayOfString1[0];
    currentType = arrayOfString1[1];
    
    String str2 = prefs.getString("nameListStr");
    if ((str2 != null) && (str2.length() > 0))
    {
      String[] arrayOfString2 = str2.split(",");
      for (String str3 : arrayOfString2) {
        nameList.add(str3);
      }
    }
  }
}
