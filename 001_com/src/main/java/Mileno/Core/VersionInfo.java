/*
 * Holds the game's version number, platform, channel and server addresses, plus two runtime cache
 * flags, read from a config file with AppSetting and Runtime sections. Both Load overloads record
 * the path in IniFile and then share LoadFromConfigFile, which fills every field and supplies
 * defaults for two of them. Save opens a ConfigFile on IniFile, adds the same keys back and writes
 * them to that path, so a Load must come first for IniFile and Version to be set.
 */
package Mileno.Core;

import tangible.DotNetToJavaStringHelper;

//游戏版本信息
public class VersionInfo
{
    //普通数据
    public VersionNum Version;
    public String Platform;
    public String AppName;
    public String Channel;
    public String ResServerURL;
    public String VersionServerURL;
    public String HolePackgeURL;
    public String ResTestingURL;
    
    //运行时数据
    public boolean IsResVersionConfigCached;
    public boolean IsXMLResVersionConfigCached;

    /**
     * Set by either Load even when parsing then fails, so a later Save still writes to this path.
     */
    public String IniFile = "";
    public boolean IsForceDownload = false;

    /**
     * Load errors are printed and swallowed, so fields assigned before the failure keep their new
     * values and the rest keep their old ones.
     */
    public final void Load(String file)
    {
        IniFile = file;
        try
        {
            ConfigFile cFile = new ConfigFile(file);
            LoadFromConfigFile(cFile);
        }
        catch (Exception e)
        {
            System.out.println("Lode config file failed: "+ file);
            e.printStackTrace();
        }
    }
    
    /**
     * Same as Load(String) but parses the given bytes; the file name is still passed in and
     * recorded as the save path.
     */
    public final void Load(String file, byte[] buff)
    {
        IniFile = file;
        try
        {
            ConfigFile cFile = new ConfigFile(file, buff);
            LoadFromConfigFile(cFile);
        }
        catch (Exception e)
        {
            System.out.println("Lode config file failed: "+ file);
            e.printStackTrace();
        }
    }
    
    private void LoadFromConfigFile(ConfigFile cFile)
    {
        Version = new VersionNum(cFile.GetSetting("AppSetting", "Version"));
        Platform = cFile.GetSetting("AppSetting", "Platform");
        AppName = cFile.GetSetting("AppSetting", "AppName");
        Channel = cFile.GetSetting("AppSetting", "Channel");
        ResServerURL = cFile.GetSetting("AppSetting", "ResServerURL");
        VersionServerURL = cFile.GetSetting("AppSetting", "VersionServerURL");
        HolePackgeURL = cFile.GetSetting("AppSetting", "HolePackgeURL");
        
        // An empty or missing HolePackgeURL falls back to a fixed default address.
        if (DotNetToJavaStringHelper.isNullOrEmpty(HolePackgeURL))
        {
            HolePackgeURL = "http://pan.baidu.com/s/1nuA5PG1";
        }
        
        ResTestingURL = cFile.GetSetting("AppSetting", "ResTestingURL");
        
        if (DotNetToJavaStringHelper.isNullOrEmpty(ResTestingURL))
        {
            ResTestingURL = "0";
        }

        // parseBoolean yields true only for "true" in any letter case, so a missing key or any
        // other text gives false. The XML flag is stored under the key
        // IsConfigResVersionConfigCached, and Save writes it back under that same key.
        IsResVersionConfigCached = Boolean.parseBoolean(cFile.GetSetting("Runtime", "IsResVersionConfigCached"));
        IsXMLResVersionConfigCached = Boolean.parseBoolean(cFile.GetSetting("Runtime", "IsConfigResVersionConfigCached"));
    }

    public final void Save() throws Exception
    {
        try
        {
            ConfigFile file = new ConfigFile(IniFile);
            // Version must be set by a successful Load; if it is null this throws, and the save is
            // abandoned. Any failure is printed and thrown on to the caller.
            file.AddSetting("AppSetting", "Version", Version.GetVersionStr());
            file.AddSetting("AppSetting", "Platform", Platform);
            file.AddSetting("AppSetting", "AppName", AppName);
            file.AddSetting("AppSetting", "Channel", Channel);
            file.AddSetting("AppSetting", "ResServerURL", ResServerURL);
            file.AddSetting("AppSetting", "VersionServerURL", VersionServerURL);
            file.AddSetting("AppSetting", "HolePackgeURL", HolePackgeURL);
            file.AddSetting("Runtime", "IsResVersionConfigCached", String.valueOf(IsResVersionConfigCached));
            file.AddSetting("Runtime", "IsConfigResVersionConfigCached", String.valueOf(IsXMLResVersionConfigCached));

            file.SaveSettings(IniFile);
        }
        catch (Exception e)
        {
            System.out.println("save config file failed: "+ IniFile);
            e.printStackTrace();
            throw e;
        }
    }
}
