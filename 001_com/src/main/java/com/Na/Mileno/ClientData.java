/*
 * Reads client settings from the SETTING section of a config file: a version file name, a
 * hot-update switch in ABCONFIG and a logging bitmask in INFOMATION, exposed through NeedHotFix
 * and WriteLog. Both Load overloads record the path and delegate parsing, and any parse error is
 * printed and swallowed there.
 */
package com.Na.Mileno;

import Mileno.Core.ConfigFile;

public class ClientData
{
    public String IniFile = "";
    public String VersionFiles;
    private String HotUpdate;
    private boolean NeedHotUpdate = false;
    private boolean WriteLog = false;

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
    
    /**
     * Values are assigned in order, so if ABCONFIG is not an integer VersionFiles is already set
     * while both flags keep their previous values.
     */
    private void LoadFromConfigFile(ConfigFile cFile) throws Exception
    {
       VersionFiles = cFile.GetSetting("SETTING", "VERSIONFILE");
       HotUpdate = cFile.GetSetting("SETTING", "ABCONFIG");
       
       int hot = 0;
       try
       {
         hot = Integer.parseInt(HotUpdate);
         // Only the value 1 turns hot update on; 0 or 2 leave it off.
         NeedHotUpdate = hot == 1;
       }
       catch(Exception e)
       {
         System.out.println("can not convert ABCONFIG to int: "+ HotUpdate);
         e.printStackTrace(); 
         throw e;
       }

       String loginfo = cFile.GetSetting("SETTING", "INFOMATION");
       int needlog = 0;
       try
       {
    	   // For example 12 gives 12 & 8 = 8 and enables logging, while 7 gives 0 and leaves it
    	   // off.
    	   needlog = Integer.parseInt(loginfo);
    	   // bit 8 of INFOMATION enables logging
    	   WriteLog = (needlog & 8) != 0;
       }
       catch(Exception e)
       {
    	   System.out.println("can not convert INFOMATION to int: "+ loginfo);
    	   e.printStackTrace();
    	   throw e;
       }
    }
    
    public boolean NeedHotFix()
    {
      return NeedHotUpdate;
    }
    
    public boolean WriteLog()
    {	
    		return WriteLog;
    }
}
