/*
 * Supplies the tracker's switches, one per screen or group of screens. Every getter returns true,
 * so every copied flag is on and every tracked screen adds its shown time. To turn tracking off
 * for a screen, change its getter here, because HomeScreen.loadData copies these values.
 */
package tracking;

/**
 * The screen tracker's settings, which HomeScreen.loadData copies into ScreenTracker: every
 * screen is tracked.
 */
public class DataProvider {
	/**
	 * This and the fourteen getters below take no input and always return true.
	 */
	public boolean getFirstSetting(){
		return true;
	}
	
	public boolean getSecondSetting(){
		return true;
	}
	
	public boolean getThirdSetting(){
		return true;
	}
	
	public boolean getFourthSetting(){
		return true;
	}
	
	public boolean getFifthSetting(){
		return true;
	}
	
	public boolean getSixthSetting(){
		return true;
	}
	
	public boolean getBhajanIndexSetting(){
		return true;
	}
	
	public boolean getBhajanSubIndexSetting(){
		return true;
	}
	
	public boolean getBhajanDescSetting(){
		return true;
	}
	
	public boolean getAratiIndexSetting(){
		return true;
	}
	
	public boolean getAratiDescSetting(){
		return true;
	}
	
	public boolean getFavMainSetting(){
		return true;
	}
	
	public boolean getFavIndexSetting(){
		return true;
	}
	
	public boolean getFavSubIndexSetting(){
		return true;
	}
	
	public boolean getFavDescSetting(){
		return true;
	}
}
