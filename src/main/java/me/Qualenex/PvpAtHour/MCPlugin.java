/*
 * Reads comma-separated start hours, end hours and world names from the config on enable and
 * resolves the names to loaded worlds. It then schedules daily Timer tasks that broadcast when PvP
 * starts and ends, and, unless warnings are turned off, a notice some minutes before each. The
 * parsed hour arrays and world list are shared by the scheduled tasks, by pvpenabled, which tells
 * whether the current hour lies inside a period for a world, and by the getters. onDisable cancels
 * every timer created here.
 */
package me.Qualenex.PvpAtHour;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;

import org.bukkit.World;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class MCPlugin extends JavaPlugin {
	private static final Logger logger = Logger.getLogger("Minecraft");
	private final MCLogger mcl = new MCLogger(this);
	private final MyCommandExecutor ce = new MyCommandExecutor(this);
	private final MyListener ml = new MyListener(this);
	/**
	 * Worlds whose names resolved on the server; the tasks read it to build their announcements
	 * and pvpenabled tests membership in it.
	 */
	private List<World> pvpworlds = new ArrayList<World>();
	/**
	 * Entry i of each array forms one period, so both config lists need the same number of
	 * entries.
	 */
	private String[] starthours, endhours;
	private final List<Timer> timers = new ArrayList<Timer>();
	@Override
	public void onEnable() {
		mcl.enabled(true);
		// Copying defaults and saving writes any missing default keys into config.yml before the
		// getString calls below read them.
		getConfig().options().copyDefaults(true);
		saveConfig();
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(ml, this);
		String start = getConfig().getString("starthours");
		String end = getConfig().getString("endhours");
		String worlds = getConfig().getString("worlds");
		starthours = start.split(",");
		endhours = end.split(",");
		String[] pvpworldsnames = worlds.split(",");
		for (String pvpworld : pvpworldsnames) {
			World found = getServer().getWorld(pvpworld.trim());
			// Names that match no loaded world are skipped without notice.
			if (found != null) pvpworlds.add(found);
		}
		for (String time : starthours) {
			Calendar cal = new GregorianCalendar();
			Date now = new Date();
			cal.setTime(now);
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.trim()));
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			// Without this step a time already passed today would fire at once; for example, at
			// 21:30 a start hour of 20 is moved to 20:00 tomorrow.
			if (cal.getTime().before(now)) cal.add(Calendar.DATE, 1);
		    // Each scheduled time gets its own Timer, so its task runs on that Timer's background
		    // thread.
		    Timer timer = new Timer();
		    timers.add(timer);
		    timer.schedule(warningStart(), cal.getTime() , 86400000); // repeat daily
		}
		for (String time : endhours) {
			Calendar cal = new GregorianCalendar();
			Date now = new Date();
			cal.setTime(now);
			cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.trim()));
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			if (cal.getTime().before(now)) cal.add(Calendar.DATE, 1);
		    Timer timer = new Timer();
		    timers.add(timer);
		    // 86400000 ms is 24 hours, so each end announcement repeats at the same hour every
		    // day.
		    timer.schedule(warningEnd(), cal.getTime() , 86400000);
		}
		// Warnings stay on unless the value is exactly "false" in any case; a missing key also
		// counts as on.
		if (!("false".equalsIgnoreCase(getConfig().getString("warning")))) {
			for (String time : starthours) {
				Calendar cal = new GregorianCalendar();
				Date now = new Date();
				cal.setTime(now);
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.trim())-1);
				// The warning lands minutesbeforepvp minutes before the hour: start hour 20 with
				// 10 gives 19:50, and with 0 the lenient calendar turns minute 60 into 20:00.
				cal.set(Calendar.MINUTE, 60-Integer.parseInt(getConfig().getString("minutesbeforepvp")));
				cal.set(Calendar.SECOND, 0);
				if (cal.getTime().before(now)) cal.add(Calendar.DATE, 1);
				Timer timer = new Timer();
				timers.add(timer);
				timer.schedule(warningSoon(), cal.getTime() , 86400000);
			}
			for (String time : endhours) {
				Calendar cal = new GregorianCalendar();
				Date now = new Date();
				cal.setTime(now);
				cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time.trim())-1);
				cal.set(Calendar.MINUTE, 60-Integer.parseInt(getConfig().getString("minutesbeforepvp")));
				cal.set(Calendar.SECOND, 0);
				if (cal.getTime().before(now)) cal.add(Calendar.DATE, 1);
			    Timer timer = new Timer();
			    timers.add(timer);
			    timer.schedule(warningSoonEnd(), cal.getTime() , 86400000);
			}
		}
		this.getCommand("pvphours").setExecutor(ce);
	}

	@Override
	public void onDisable() {
		// Cancelling stops each timer's thread, so announcements do not continue after the plugin
		// is disabled.
		for (Timer timer : timers) timer.cancel();
		mcl.enabled(false);
	}
	public MCLogger getMCL() {
		return mcl;
	}
	public boolean pvpenabled(World world) {
		// When a field is unset, the same parsing onEnable does rebuilds the arrays and world list
		// from the config.
		if (starthours == null || endhours == null || pvpworlds == null) {
			String start = getConfig().getString("starthours");
			String end = getConfig().getString("endhours");
			String worlds = getConfig().getString("worlds");
			starthours = start.split(",");
			endhours = end.split(",");
			String[] pvpworldsnames = worlds.split(",");
			for (String pvpworld : pvpworldsnames) {
				World found = getServer().getWorld(pvpworld.trim());
				if (found != null) pvpworlds.add(found);
			}
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(new Date());
		int thishour = calendar.get(Calendar.HOUR_OF_DAY);
		for (int i = 0; i < starthours.length; i++) {
			int starthour = Integer.parseInt(starthours[i].trim());
			int endhour = Integer.parseInt(endhours[i].trim());
			// a period ending before it starts runs past midnight
			if (endhour < starthour) endhour += 24;
			// An hour before the start is treated as belonging to the next day: at 01:00 with
			// start 22, hour becomes 25, which lies in [22, 26), so PvP is on.
			int hour = thishour < starthour ? thishour + 24 : thishour;
			// The end hour is exclusive, and the first matching period returns true; a world not
			// in the list is never enabled.
			if (pvpworlds.contains(world) && hour >= starthour && hour < endhour) {
				return true;
			}
		}
		return false;
	}
	public String[] getStartHours() {
		// Rebuilds from the config under the same condition as pvpenabled before returning the
		// parsed array.
		if (starthours == null || endhours == null || pvpworlds == null) {
			String start = getConfig().getString("starthours");
			String end = getConfig().getString("endhours");
			String worlds = getConfig().getString("worlds");
			starthours = start.split(",");
			endhours = end.split(",");
			String[] pvpworldsnames = worlds.split(",");
			for (String pvpworld : pvpworldsnames) {
				World found = getServer().getWorld(pvpworld.trim());
				if (found != null) pvpworlds.add(found);
			}
		}
		return starthours;
	}
	public String[] getEndHours() {
		if (starthours == null || endhours == null || pvpworlds == null) {
			String start = getConfig().getString("starthours");
			String end = getConfig().getString("endhours");
			String worlds = getConfig().getString("worlds");
			starthours = start.split(",");
			endhours = end.split(",");
			String[] pvpworldsnames = worlds.split(",");
			for (String pvpworld : pvpworldsnames) {
				World found = getServer().getWorld(pvpworld.trim());
				if (found != null) pvpworlds.add(found);
			}
		}
		return endhours;
	}
	public List<World> getWorlds() {
		// The same rebuild, then returns the live list rather than a copy.
		if (starthours == null || endhours == null || pvpworlds == null) {
			String start = getConfig().getString("starthours");
			String end = getConfig().getString("endhours");
			String worlds = getConfig().getString("worlds");
			starthours = start.split(",");
			endhours = end.split(",");
			String[] pvpworldsnames = worlds.split(",");
			for (String pvpworld : pvpworldsnames) {
				World found = getServer().getWorld(pvpworld.trim());
				if (found != null) pvpworlds.add(found);
			}
		}
		return pvpworlds;
	}
	private TimerTask warningSoon() {
		return new TimerTask() {
			@Override
			public void run() {
				// With no resolved worlds nothing is broadcast; otherwise names are joined with ",
				// ", for example "[Info] Pvp will start soon on worlds: world, arena!".
				if (pvpworlds.isEmpty()) return;
				String message = "[Info] Pvp will start soon on worlds: "+ pvpworlds.get(0).getName(); 
				for (int i=1; i<pvpworlds.size(); i++) {
					 message+= ", "+ pvpworlds.get(i).getName();
				}
				mcl.announce(message+"!");
			}
		};
	}
	private TimerTask warningStart() {
		return new TimerTask() {
			@Override
			public void run() {
				if (pvpworlds.isEmpty()) return;
				String message = "[Info] Pvp starts now on worlds: "+ pvpworlds.get(0).getName(); 
				for (int i=1; i<pvpworlds.size(); i++) {
					 message+= ", "+ pvpworlds.get(i).getName();
				}
				mcl.announce(message+"!");
			}
		};
	}
	private TimerTask warningEnd() {
		return new TimerTask() {
			@Override
			public void run() {
				if (pvpworlds.isEmpty()) return;
				String message = "[Info] Pvp ends now on worlds: "+ pvpworlds.get(0).getName(); 
				for (int i=1; i<pvpworlds.size(); i++) {
					 message+= ", "+ pvpworlds.get(i).getName();
				}
				mcl.announce(message+"!");
			}
		};
	}
	private TimerTask warningSoonEnd() {
		return new TimerTask() {
			@Override
			public void run() {
				if (pvpworlds.isEmpty()) return;
				String message = "[Info] Pvp will end soon on worlds: "+ pvpworlds.get(0).getName(); 
				for (int i=1; i<pvpworlds.size(); i++) {
					 message+= ", "+ pvpworlds.get(i).getName();
				}
				mcl.announce(message+"!");
			}
		};
	}
}
