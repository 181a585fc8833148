/*
 * Runs a countdown that warns players in chat, kicks them and shuts the Minecraft server down,
 * either as a restart or a stop, driven by one /re command and a config file. Each countdown path
 * turns a total time into ticks at 20 per second and derives, for each of eight configured
 * warnings, the delay after which it fires. It also formats each remaining time as a seconds or
 * minutes text into the shared message fields. It then broadcasts the first notice at once and
 * puts on the server scheduler eight warning tasks, a final broadcast at the full delay, a kick 20
 * ticks later and a shutdown 30 ticks later. The countdown computed from the config at enable time
 * is kept as a snapshot, so the config-based restart and stop can reuse it after the time commands
 * have overwritten the shared fields. A restart.mcs file in the data folder is created by the
 * restart paths and deleted by the stop paths and at enable.
 */
package me.calralix.RestartEvolution;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * All countdown state lives in instance fields shared by onEnable, every /re branch and the
 * scheduled tasks. The tasks are scheduled as synchronous, so they run on the main server thread,
 * as the command handling does.
 */
public class RestartEvolution extends JavaPlugin
{
	
	
	/**
	 * Total countdown length in ticks. Every seconds value is multiplied by 20 because the server
	 * runs 20 ticks per second. It is also the delay of the final broadcast, and the kick and the
	 * shutdown follow at +20 and +30 ticks.
	 */
	int restartTicks = 0;
	/**
	 * delay2 to delay9 are the scheduler delays of warnings two to nine, in ticks from now,
	 * computed as restartTicks minus the warning's lead time. Example: restartTicks 1200 and a
	 * lead time of 30 seconds give 1200 - 600 = 600, so the warning fires 30 seconds after the
	 * command and 30 seconds before the final broadcast.
	 */
	int delay2 = 0;
	int delay3 = 0;
	int delay4 = 0;
	int delay5 = 0;
	int delay6 = 0;
	int delay7 = 0;
	int delay8 = 0;
	int delay9 = 0;
	
	/**
	 * Lead times of the warnings in ticks. The command paths compare them with restartTicks to
	 * decide whether a warning fits into the countdown.
	 */
	int warnTicks1 = 0;
	int warnTicks2 = 0;
	int warnTicks3 = 0;
	int warnTicks4 = 0;
	int warnTicks5 = 0;
	int warnTicks6 = 0;
	int warnTicks7 = 0;
	int warnTicks8 = 0;
	int warnTicks9 = 0;
	
	/**
	 * Ticks left until the final broadcast when each message is shown. dTicks1 is the whole
	 * countdown; for the others, restartTicks - delayN gives back the lead time. They are doubles
	 * so that the division by 20 keeps fractions instead of truncating as int division would.
	 */
	double dTicks1 = 0;
	double dTicks2 = 0;
	double dTicks3 = 0;
	double dTicks4 = 0;
	double dTicks5 = 0;
	double dTicks6 = 0;
	double dTicks7 = 0;
	double dTicks8 = 0;
	double dTicks9 = 0;
	
	/**
	 * The same remaining times in seconds, e.g. 6000 ticks gives 300.0.
	 */
	double seconds1 = 0;
	double seconds2 = 0;
	double seconds3 = 0;
	double seconds4 = 0;
	double seconds5 = 0;
	double seconds6 = 0;
	double seconds7 = 0;
	double seconds8 = 0;
	double seconds9 = 0;
	
	/**
	 * Seconds rounded to two decimals. The formatting code divides the field by 60 in place once
	 * it reaches 60, so afterwards it holds minutes.
	 */
	double time1 = 0;
	double time2 = 0;
	double time3 = 0;
	double time4 = 0;
	double time5 = 0;
	double time6 = 0;
	double time7 = 0;
	double time8 = 0;
	double time9 = 0;
	
	/**
	 * Display texts of the nine announcements: a number followed by the configured sec or min
	 * text. onEnable replaces the "0" start value before any command can run.
	 */
	String message1 = "0";
	String message2 = "0";
	String message3 = "0";
	String message4 = "0";
	String message5 = "0";
	String message6 = "0";
	String message7 = "0";
	String message8 = "0";
	String message9 = "0";
	
	/**
	 * Minutes parsed from a command argument or read from armin. The same field is then reused to
	 * hold that value converted to seconds.
	 */
	double minutesArg = 0;
	/**
	 * Seconds from minutesArg, truncated toward zero by the int cast: 1.51 minutes is about 90.6
	 * seconds and becomes 90.
	 */
	int wholeSeconds = 0;
	
	// The times of the config, kept for /re restart and /re stop, as the other commands change the fields above
	int[] configTicks;
	/**
	 * Entry i matches entry i of configTicks: index 0 is restartTicks with message1, and indexes 1
	 * to 8 are delay2 to delay9 with message2 to message9.
	 */
	String[] configMessages;
	
	
	/**
	 * Runs when the server enables the plugin, and again after /re reload. It removes the marker
	 * file and writes the bundled default config if none exists. It then computes the config-based
	 * countdown once and snapshots it. Finally it has the console run /re restart ar, which
	 * schedules the automatic restart or reports that it is off.
	 */
	public void onEnable()
	{
	System.out.println("[RestartEvolution] enabled.");
	// The marker file is removed on every enable, so a marker left from before this enable is gone
	// once the plugin is running.
	File file = new File(this.getDataFolder(), "restart.mcs");
	if(file.exists()) file.delete();
	// saveDefaultConfig must come before the first getConfig() read, so that a missing config.yml
	// is first written from the copy bundled in the jar.
	saveDefaultConfig();
	
	
	
	// rt is read as a whole number of seconds and converted to ticks: an rt of 300 gives 6000
	// ticks.
	restartTicks = getConfig().getInt("rt")*20;
	// w2 to w9 are lead times in seconds. Unlike in the command paths, these delays are not
	// compared with the lead times, so a wN of rt or more gives a delay of zero or less.
	delay2 = restartTicks - (getConfig().getInt("w2")*20);
	delay3 = restartTicks - (getConfig().getInt("w3")*20);
	delay4 = restartTicks - (getConfig().getInt("w4")*20);
	delay5 = restartTicks - (getConfig().getInt("w5")*20);
	delay6 = restartTicks - (getConfig().getInt("w6")*20);
	delay7 = restartTicks - (getConfig().getInt("w7")*20);
	delay8 = restartTicks - (getConfig().getInt("w8")*20);
	delay9 = restartTicks - (getConfig().getInt("w9")*20);
	
	
	
	// From here each remaining time is turned into text: ticks, then seconds, then seconds with
	// two decimals, then a seconds or minutes string.
	dTicks1 = restartTicks;

	// delayN was restartTicks - wN*20, so this subtraction gives back wN*20, the ticks left when
	// warning N fires.
	dTicks2 = restartTicks - delay2;
	dTicks3 = restartTicks - delay3;
	dTicks4 = restartTicks - delay4;
	dTicks5 = restartTicks - delay5;
	dTicks6 = restartTicks - delay6;
	dTicks7 = restartTicks - delay7;
	dTicks8 = restartTicks - delay8;
	dTicks9 = restartTicks - delay9;
	
	// Dividing the double by 20 gives seconds. rt and wN are whole seconds, so the result is whole
	// here too: 600 ticks gives 30.0.
	seconds1 = dTicks1 / 20;

	seconds2 = dTicks2 / 20;
	seconds3 = dTicks3 / 20;
	seconds4 = dTicks4 / 20;
	seconds5 = dTicks5 / 20;
	seconds6 = dTicks6 / 20;
	seconds7 = dTicks7 / 20;
	seconds8 = dTicks8 / 20;
	seconds9 = dTicks9 / 20;
	
	// Multiplying by 100, rounding to a long and dividing by 100 keeps at most two decimals; 30.0
	// stays 30.0.
	time1 = ((double) Math.round(seconds1 * 100) / 100);

	time2 = ((double) Math.round(seconds2 * 100) / 100);
	time3 = ((double) Math.round(seconds3 * 100) / 100);
	time4 = ((double) Math.round(seconds4 * 100) / 100);
	time5 = ((double) Math.round(seconds5 * 100) / 100);
	time6 = ((double) Math.round(seconds6 * 100) / 100);
	time7 = ((double) Math.round(seconds7 * 100) / 100);
	time8 = ((double) Math.round(seconds8 * 100) / 100);
	time9 = ((double) Math.round(seconds9 * 100) / 100);

	
	// Times of 60 seconds or more are shown in minutes. Example: 90 seconds becomes 1.5 and shows
	// as "1.5" plus the min text; 120 becomes 2.0, which the whole-number test prints as "2".
	if(time1 >= 60) {
		time1 = (time1 / 60);
		// A zero fractional part means the value is whole. It is then printed through an int,
		// which drops the trailing ".0" that String.valueOf(double) would add.
		if((time1 - (int) time1) == 0) {
			int whole1 = (int) time1;
			message1 = String.valueOf(whole1);
		} else {
			// The minute value is not rounded again after the division, so 100 seconds prints as
			// 1.6666666666666667.
			message1 = String.valueOf(time1);
		}
		// The min text from the config goes through replaceColors, so & colour codes in it become
		// chat formatting codes.
		message1 = message1 + replaceColors(getConfig().getString("min"));
			} else {
				// Below 60 the value stays in seconds, e.g. 30.0 prints "30" followed by the sec
				// text.
				if((time1 - (int) time1) == 0) {
					int whole1 = (int) time1;
					message1 = String.valueOf(whole1);
				} else {
					message1 = String.valueOf(time1);
				}
				message1 = message1 + replaceColors(getConfig().getString("sec"));
			}
	
	
			// Warning two takes the same steps with time2. A w2 of 600 seconds gives 10.0 minutes
			// and the text "10" followed by min.
			if(time2 >= 60) {
				time2 = (time2 / 60);
				if((time2 - (int) time2) == 0) {
					int whole2 = (int) time2;
					message2 = String.valueOf(whole2);
				} else {
					message2 = String.valueOf(time2);
				}
				message2 = message2 + replaceColors(getConfig().getString("min"));
					} else {
						if((time2 - (int) time2) == 0) {
							int whole2 = (int) time2;
							message2 = String.valueOf(whole2);
						} else {
							message2 = String.valueOf(time2);
						}
						message2 = message2 + replaceColors(getConfig().getString("sec"));
					}
	
			// Exactly 60 seconds takes the minute branch because the test is >=. A w3 of 60 prints
			// "1" with the min text.
			if(time3 >= 60) {
				time3 = (time3 / 60);
				if((time3 - (int) time3) == 0) {
					int whole3 = (int) time3;
					message3 = String.valueOf(whole3);
				} else {
					message3 = String.valueOf(time3);
				}
				message3 = message3 + replaceColors(getConfig().getString("min"));
					} else {
						if((time3 - (int) time3) == 0) {
							int whole3 = (int) time3;
							message3 = String.valueOf(whole3);
						} else {
							message3 = String.valueOf(time3);
						}
						message3 = message3 + replaceColors(getConfig().getString("sec"));
					}
		
		// A w4 of 150 seconds gives 150 / 60 = 2.5, which is not whole, so it prints "2.5" with
		// the min text.
		if(time4 >= 60) {
			time4 = (time4 / 60);
			if((time4 - (int) time4) == 0) {
				int whole4 = (int) time4;
				message4 = String.valueOf(whole4);
			} else {
				message4 = String.valueOf(time4);
			}
			message4 = message4 + replaceColors(getConfig().getString("min"));
				} else {
					if((time4 - (int) time4) == 0) {
						int whole4 = (int) time4;
						message4 = String.valueOf(whole4);
					} else {
						message4 = String.valueOf(time4);
					}
					message4 = message4 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// Zero takes the seconds branch. A w5 of 0 prints "0" with the sec text, and its delay
		// equals restartTicks, so it fires together with the final broadcast.
		if(time5 >= 60) {
			time5 = (time5 / 60);
			if((time5 - (int) time5) == 0) {
				int whole5 = (int) time5;
				message5 = String.valueOf(whole5);
			} else {
				message5 = String.valueOf(time5);
			}
			message5 = message5 + replaceColors(getConfig().getString("min"));
				} else {
					if((time5 - (int) time5) == 0) {
						int whole5 = (int) time5;
						message5 = String.valueOf(whole5);
					} else {
						message5 = String.valueOf(time5);
					}
					message5 = message5 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// A lead time of 45 seconds stays below 60 and prints "45" with the sec text.
		if(time6 >= 60) {
			time6 = (time6 / 60);
			if((time6 - (int) time6) == 0) {
				int whole6 = (int) time6;
				message6 = String.valueOf(whole6);
			} else {
				message6 = String.valueOf(time6);
			}
			message6 = message6 + replaceColors(getConfig().getString("min"));
				} else {
					if((time6 - (int) time6) == 0) {
						int whole6 = (int) time6;
						message6 = String.valueOf(whole6);
					} else {
						message6 = String.valueOf(time6);
					}
					message6 = message6 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// There is no hour unit: a lead time of 3600 seconds becomes 60.0 minutes and prints "60"
		// with the min text.
		if(time7 >= 60) {
			time7 = (time7 / 60);
			if((time7 - (int) time7) == 0) {
				int whole7 = (int) time7;
				message7 = String.valueOf(whole7);
			} else {
				message7 = String.valueOf(time7);
			}
			message7 = message7 + replaceColors(getConfig().getString("min"));
				} else {
					if((time7 - (int) time7) == 0) {
						int whole7 = (int) time7;
						message7 = String.valueOf(whole7);
					} else {
						message7 = String.valueOf(time7);
					}
					message7 = message7 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// The unit text is appended exactly as configured, so a lead time of 1 second prints "1"
		// with the same sec text as any other number of seconds.
		if(time8 >= 60) {
			time8 = (time8 / 60);
			if((time8 - (int) time8) == 0) {
				int whole8 = (int) time8;
				message8 = String.valueOf(whole8);
			} else {
				message8 = String.valueOf(time8);
			}
			message8 = message8 + replaceColors(getConfig().getString("min"));
				} else {
					if((time8 - (int) time8) == 0) {
						int whole8 = (int) time8;
						message8 = String.valueOf(whole8);
					} else {
						message8 = String.valueOf(time8);
					}
					message8 = message8 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// The warnings are scheduled independently, so message9 is the last warning shown only if
		// w9 is the smallest lead time.
		if(time9 >= 60) {
			time9 = (time9 / 60);
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("min"));
		} else {
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("sec"));
		}
	
		
		// The snapshot is taken after all nine messages are built, so it holds the finished
		// strings. The arrays hold the int values and String references themselves, so later
		// writes to the fields do not change them.
		configTicks = new int[] {restartTicks, delay2, delay3, delay4, delay5, delay6, delay7, delay8, delay9};
		configMessages = new String[] {message1, message2, message3, message4, message5, message6, message7, message8, message9};
		
		// Schedules the automatic restart when it is enabled in the config
		this.getServer().dispatchCommand(this.getServer().getConsoleSender(), "re restart ar");
		
		
	}

	/**
	 * Only prints a line to standard output.
	 */
	public void onDisable()
	{
		System.out.println("[RestartEvolution] disabled.");
	}
	
	/**
	 * Handles /re by number of arguments. Three arguments cover restart time and stop time; two
	 * cover restart now, stop now and restart ar; one covers restart, stop, help and reload. Each
	 * action checks its own permission node before doing anything. More than three arguments match
	 * no branch and get no reply.
	 */
	public boolean onCommand(final CommandSender sender, Command cmd, String cmdLabel, String[] args) {
		// For any other command name nothing is sent, and true is still returned.
		if(cmd.getName().equalsIgnoreCase("re")) {
			
			if(args.length > 0) {

				
			// This three-argument chain is separate from the two- and one-argument chain below.
			// Their lengths differ, so only one of them can act on a given call.
			if(args.length == 3) {
		
				// restart time <min> starts a countdown of the given minutes, using the config
				// lead times w2 to w9 in seconds.
				if(args[0].equalsIgnoreCase("restart") && args[1].equalsIgnoreCase("time")) {
					
					if(sender.hasPermission("re.restart.time")) {
					
						try {
						// Double.valueOf accepts decimals, so 1.5 means 90 seconds. Text that is
						// not a number throws NumberFormatException, which is caught at the end of
						// this branch before any field changes or task is scheduled.
						minutesArg = Double.valueOf(args[2]);
						minutesArg = minutesArg*60;
						// The int cast drops parts of a second: 0.01 minutes is 0.6 seconds and
						// gives 0.
						wholeSeconds = (int)minutesArg;
			
				
				// Example: an argument of 5 gives 300 seconds and 6000 ticks.
				restartTicks = wholeSeconds*20;
				
				// This is the same lead-time subtraction as in onEnable, but just below the result
				// is replaced when a warning does not fit.
				delay2 = restartTicks - (getConfig().getInt("w2")*20);
				delay3 = restartTicks - (getConfig().getInt("w3")*20);
				delay4 = restartTicks - (getConfig().getInt("w4")*20);
				delay5 = restartTicks - (getConfig().getInt("w5")*20);
				delay6 = restartTicks - (getConfig().getInt("w6")*20);
				delay7 = restartTicks - (getConfig().getInt("w7")*20);
				delay8 = restartTicks - (getConfig().getInt("w8")*20);
				delay9 = restartTicks - (getConfig().getInt("w9")*20);
				

				
				// The lead times are kept in ticks of their own so the fit test below can compare
				// them with restartTicks before dTicks is derived.
				warnTicks2 = (getConfig().getInt("w2")*20);
				warnTicks3 = (getConfig().getInt("w3")*20);
				warnTicks4 = (getConfig().getInt("w4")*20);
				warnTicks5 = (getConfig().getInt("w5")*20);
				warnTicks6 = (getConfig().getInt("w6")*20);
				warnTicks7 = (getConfig().getInt("w7")*20);
				warnTicks8 = (getConfig().getInt("w8")*20);
				warnTicks9 = (getConfig().getInt("w9")*20);
				
				
				// Warnings that don't fit into the countdown are moved past the shutdown
				if(warnTicks2 >= restartTicks) delay2 = (restartTicks + 5)*20;
				// For a one-minute countdown, restartTicks is 1200, and a 90-second warning gets
				// (1200 + 5) * 20 = 24100 ticks, far beyond the shutdown at 1230. A lead time
				// equal to the countdown also counts as not fitting, because of >=.
				if(warnTicks3 >= restartTicks) delay3 = (restartTicks + 5)*20;
				if(warnTicks4 >= restartTicks) delay4 = (restartTicks + 5)*20;	
				if(warnTicks5 >= restartTicks) delay5 = (restartTicks + 5)*20;
				if(warnTicks6 >= restartTicks) delay6 = (restartTicks + 5)*20;
				if(warnTicks7 >= restartTicks) delay7 = (restartTicks + 5)*20;
				if(warnTicks8 >= restartTicks) delay8 = (restartTicks + 5)*20;
				if(warnTicks9 >= restartTicks) delay9 = (restartTicks + 5)*20;

				
				
				// The same text steps as in onEnable now run on the new values. A moved warning
				// gets a negative remaining time, e.g. 1200 - 24100 = -22900 ticks, which is -1145
				// seconds.
				dTicks1 = restartTicks;
				
				dTicks2 = restartTicks - delay2;
				dTicks3 = restartTicks - delay3;
				dTicks4 = restartTicks - delay4;
				dTicks5 = restartTicks - delay5;
				dTicks6 = restartTicks - delay6;
				dTicks7 = restartTicks - delay7;
				dTicks8 = restartTicks - delay8;
				dTicks9 = restartTicks - delay9;
				
				seconds1 = dTicks1 / 20;
				
				seconds2 = dTicks2 / 20;
				seconds3 = dTicks3 / 20;
				seconds4 = dTicks4 / 20;
				seconds5 = dTicks5 / 20;
				seconds6 = dTicks6 / 20;
				seconds7 = dTicks7 / 20;
				seconds8 = dTicks8 / 20;
				seconds9 = dTicks9 / 20;
		
				
				// The rounding here also works on whole seconds, because restartTicks was built
				// from wholeSeconds.
				time1 = ((double) Math.round(seconds1 * 100) / 100);
				
				time2 = ((double) Math.round(seconds2 * 100) / 100);
				time3 = ((double) Math.round(seconds3 * 100) / 100);
				time4 = ((double) Math.round(seconds4 * 100) / 100);
				time5 = ((double) Math.round(seconds5 * 100) / 100);
				time6 = ((double) Math.round(seconds6 * 100) / 100);
				time7 = ((double) Math.round(seconds7 * 100) / 100);
				time8 = ((double) Math.round(seconds8 * 100) / 100);
				time9 = ((double) Math.round(seconds9 * 100) / 100);

	
	// For a 5-minute countdown, time1 is 300.0, which divides to 5.0 and prints "5" with the min
	// text.
	if(time1 >= 60) {
		time1 = (time1 / 60);
		if((time1 - (int) time1) == 0) {
			int whole1 = (int) time1;
			message1 = String.valueOf(whole1);
		} else {
			message1 = String.valueOf(time1);
		}
		message1 = message1 + replaceColors(getConfig().getString("min"));
			} else {
				if((time1 - (int) time1) == 0) {
					int whole1 = (int) time1;
					message1 = String.valueOf(whole1);
				} else {
					message1 = String.valueOf(time1);
				}
				message1 = message1 + replaceColors(getConfig().getString("sec"));
			}
	
	
			// A moved warning's negative time, such as -1145, is below 60, so it takes the seconds
			// branch as "-1145". The text is built, but its task is due only after the shutdown
			// task.
			if(time2 >= 60) {
				time2 = (time2 / 60);
				if((time2 - (int) time2) == 0) {
					int whole2 = (int) time2;
					message2 = String.valueOf(whole2);
				} else {
					message2 = String.valueOf(time2);
				}
				message2 = message2 + replaceColors(getConfig().getString("min"));
					} else {
						if((time2 - (int) time2) == 0) {
							int whole2 = (int) time2;
							message2 = String.valueOf(whole2);
						} else {
							message2 = String.valueOf(time2);
						}
						message2 = message2 + replaceColors(getConfig().getString("sec"));
					}
	
			// The branches do not check whether a warning was moved, so every one of the nine
			// messages is rebuilt the same way.
			if(time3 >= 60) {
				time3 = (time3 / 60);
				if((time3 - (int) time3) == 0) {
					int whole3 = (int) time3;
					message3 = String.valueOf(whole3);
				} else {
					message3 = String.valueOf(time3);
				}
				message3 = message3 + replaceColors(getConfig().getString("min"));
					} else {
						if((time3 - (int) time3) == 0) {
							int whole3 = (int) time3;
							message3 = String.valueOf(whole3);
						} else {
							message3 = String.valueOf(time3);
						}
						message3 = message3 + replaceColors(getConfig().getString("sec"));
					}
		
		// A w4 of 240 seconds that fits in a 5-minute countdown prints "4" with the min text.
		if(time4 >= 60) {
			time4 = (time4 / 60);
			if((time4 - (int) time4) == 0) {
				int whole4 = (int) time4;
				message4 = String.valueOf(whole4);
			} else {
				message4 = String.valueOf(time4);
			}
			message4 = message4 + replaceColors(getConfig().getString("min"));
				} else {
					if((time4 - (int) time4) == 0) {
						int whole4 = (int) time4;
						message4 = String.valueOf(whole4);
					} else {
						message4 = String.valueOf(time4);
					}
					message4 = message4 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time5 >= 60) {
			time5 = (time5 / 60);
			if((time5 - (int) time5) == 0) {
				int whole5 = (int) time5;
				message5 = String.valueOf(whole5);
			} else {
				message5 = String.valueOf(time5);
			}
			message5 = message5 + replaceColors(getConfig().getString("min"));
				} else {
					if((time5 - (int) time5) == 0) {
						int whole5 = (int) time5;
						message5 = String.valueOf(whole5);
					} else {
						message5 = String.valueOf(time5);
					}
					message5 = message5 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// Each rebuilt message replaces the text of the previous run in the shared field.
		if(time6 >= 60) {
			time6 = (time6 / 60);
			if((time6 - (int) time6) == 0) {
				int whole6 = (int) time6;
				message6 = String.valueOf(whole6);
			} else {
				message6 = String.valueOf(time6);
			}
			message6 = message6 + replaceColors(getConfig().getString("min"));
				} else {
					if((time6 - (int) time6) == 0) {
						int whole6 = (int) time6;
						message6 = String.valueOf(whole6);
					} else {
						message6 = String.valueOf(time6);
					}
					message6 = message6 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time7 >= 60) {
			time7 = (time7 / 60);
			if((time7 - (int) time7) == 0) {
				int whole7 = (int) time7;
				message7 = String.valueOf(whole7);
			} else {
				message7 = String.valueOf(time7);
			}
			message7 = message7 + replaceColors(getConfig().getString("min"));
				} else {
					if((time7 - (int) time7) == 0) {
						int whole7 = (int) time7;
						message7 = String.valueOf(whole7);
					} else {
						message7 = String.valueOf(time7);
					}
					message7 = message7 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time8 >= 60) {
			time8 = (time8 / 60);
			if((time8 - (int) time8) == 0) {
				int whole8 = (int) time8;
				message8 = String.valueOf(whole8);
			} else {
				message8 = String.valueOf(time8);
			}
			message8 = message8 + replaceColors(getConfig().getString("min"));
				} else {
					if((time8 - (int) time8) == 0) {
						int whole8 = (int) time8;
						message8 = String.valueOf(whole8);
					} else {
						message8 = String.valueOf(time8);
					}
					message8 = message8 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// After this block all nine message fields hold the texts of this countdown; the tasks
		// scheduled below read them when they fire.
		if(time9 >= 60) {
			time9 = (time9 / 60);
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("min"));
		} else {
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("sec"));
		}

				
		// The marker file is created as soon as the countdown is set up, and the final task
		// creates it again if it is then absent. mkdir creates only the data folder itself, not
		// its parents. An IOException is printed, and the countdown is still scheduled.
		File file = new File(this.getDataFolder(), "restart.mcs");
		if(!file.exists()) {
			try {
				this.getDataFolder().mkdir();
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
			
		// The first notice goes out at once with the full countdown text. The restart paths use
		// the cm text, and the stop paths use cms.
		getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message1);
		
		// Each warning task reads its message field when it runs, not when it is scheduled,
		// because the anonymous class refers to the plugin's field. A later command that rewrites
		// message2 therefore changes what this pending task prints.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message2);
			        	
			        }
			    }, delay2);
		// The order in which the warnings appear comes only from their delays, so the config need
		// not list lead times in decreasing order.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message3);
			        }
			    }, delay3);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message4);
			        }
			    }, delay4);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message5);
			        }
			    }, delay5);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message6);
			        }
			    }, delay6);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message7);
			        }
			    }, delay7);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message8);
			        }
			    }, delay8);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message9);
			        }
			    }, delay9);
		// When the full countdown has passed, the restart text rm is broadcast and the marker file
		// is created if it is missing at that moment.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("rm")));
			    		File file = new File(getDataFolder(), "restart.mcs");
			    		if(!file.exists()) {
			    			try {
			    				getDataFolder().mkdir();
			    				file.createNewFile();
			    			} catch (IOException e) {
			    				e.printStackTrace();
			    			}
			    		}
			    		}
			    }, restartTicks);
		// One second after the final broadcast, each player online at that moment is kicked with
		// the rmc text. The list is read when the task runs.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {
			        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
			        		online.kickPlayer(replaceColors(getConfig().getString("rmc")));
			        	}
			        }
			    }, restartTicks + 20);

		// The shutdown comes 10 ticks after the kick. Together the offsets fix the order:
		// broadcast at restartTicks, kick at +20, shutdown at +30.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {
			        	Bukkit.getServer().shutdown();
			        }
			    }, restartTicks + 30);
			} catch (NumberFormatException ex) {
				// Reached only when args[2] is not a number. The sender is told in red, and any
				// tasks scheduled earlier stay pending.
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " the entered String isn't a number.");
			}
	} else {
		sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.restart.time)");
	}
				} else if(args[0].equalsIgnoreCase("stop") && args[1].equalsIgnoreCase("time")) {
					// stop time <min> runs the same countdown as restart time with the stop texts
					// cms, sm and smc. Before scheduling, it cancels everything this plugin has
					// scheduled.
					if(sender.hasPermission("re.stop.time")) {
				// The marker file is deleted before the number is parsed, so an invalid argument
				// still removes it.
				File file = new File(this.getDataFolder(), "restart.mcs");
				if(file.exists()) file.delete();
				
				try {
				minutesArg = Double.valueOf(args[2]);
				// cancelTasks comes after Double.valueOf, so an argument that is not a number
				// throws first and a pending countdown keeps running. Once parsing succeeds, every
				// pending task of this plugin, from a restart or a stop, is dropped before the new
				// ones are scheduled.
				Bukkit.getServer().getScheduler().cancelTasks(this);
				minutesArg = minutesArg*60;
				wholeSeconds = (int)minutesArg;
				
				
				
				// Example: an argument of 0.5 gives 30 seconds and 600 ticks.
				restartTicks = wholeSeconds*20;
				
				delay2 = restartTicks - (getConfig().getInt("w2")*20);
				delay3 = restartTicks - (getConfig().getInt("w3")*20);
				delay4 = restartTicks - (getConfig().getInt("w4")*20);
				delay5 = restartTicks - (getConfig().getInt("w5")*20);
				delay6 = restartTicks - (getConfig().getInt("w6")*20);
				delay7 = restartTicks - (getConfig().getInt("w7")*20);
				delay8 = restartTicks - (getConfig().getInt("w8")*20);
				delay9 = restartTicks - (getConfig().getInt("w9")*20);
				

				
				warnTicks2 = (getConfig().getInt("w2")*20);
				warnTicks3 = (getConfig().getInt("w3")*20);
				warnTicks4 = (getConfig().getInt("w4")*20);
				warnTicks5 = (getConfig().getInt("w5")*20);
				warnTicks6 = (getConfig().getInt("w6")*20);
				warnTicks7 = (getConfig().getInt("w7")*20);
				warnTicks8 = (getConfig().getInt("w8")*20);
				warnTicks9 = (getConfig().getInt("w9")*20);
				
				
				// Warnings that don't fit into the countdown are moved past the shutdown
				if(warnTicks2 >= restartTicks) delay2 = (restartTicks + 5)*20;
				// The fit test uses the w2 to w9 lead times in seconds, as restart time does. A
				// warning of 60 seconds does not fit a one-minute stop and is moved past the
				// shutdown.
				if(warnTicks3 >= restartTicks) delay3 = (restartTicks + 5)*20;
				if(warnTicks4 >= restartTicks) delay4 = (restartTicks + 5)*20;	
				if(warnTicks5 >= restartTicks) delay5 = (restartTicks + 5)*20;
				if(warnTicks6 >= restartTicks) delay6 = (restartTicks + 5)*20;
				if(warnTicks7 >= restartTicks) delay7 = (restartTicks + 5)*20;
				if(warnTicks8 >= restartTicks) delay8 = (restartTicks + 5)*20;
				if(warnTicks9 >= restartTicks) delay9 = (restartTicks + 5)*20;

				
				
				// The same ticks-to-text steps follow for the stop countdown.
				dTicks1 = restartTicks;
				
				dTicks2 = restartTicks - delay2;
				dTicks3 = restartTicks - delay3;
				dTicks4 = restartTicks - delay4;
				dTicks5 = restartTicks - delay5;
				dTicks6 = restartTicks - delay6;
				dTicks7 = restartTicks - delay7;
				dTicks8 = restartTicks - delay8;
				dTicks9 = restartTicks - delay9;
				
				seconds1 = dTicks1 / 20;
				
				seconds2 = dTicks2 / 20;
				seconds3 = dTicks3 / 20;
				seconds4 = dTicks4 / 20;
				seconds5 = dTicks5 / 20;
				seconds6 = dTicks6 / 20;
				seconds7 = dTicks7 / 20;
				seconds8 = dTicks8 / 20;
				seconds9 = dTicks9 / 20;
		
				
				time1 = ((double) Math.round(seconds1 * 100) / 100);
				
				time2 = ((double) Math.round(seconds2 * 100) / 100);
				time3 = ((double) Math.round(seconds3 * 100) / 100);
				time4 = ((double) Math.round(seconds4 * 100) / 100);
				time5 = ((double) Math.round(seconds5 * 100) / 100);
				time6 = ((double) Math.round(seconds6 * 100) / 100);
				time7 = ((double) Math.round(seconds7 * 100) / 100);
				time8 = ((double) Math.round(seconds8 * 100) / 100);
				time9 = ((double) Math.round(seconds9 * 100) / 100);
				
				

	
	// An argument of 2.5 gives time1 150.0, which divides to 2.5 and prints "2.5" with the min
	// text.
	if(time1 >= 60) {
		time1 = (time1 / 60);
		if((time1 - (int) time1) == 0) {
			int whole1 = (int) time1;
			message1 = String.valueOf(whole1);
		} else {
			message1 = String.valueOf(time1);
		}
		message1 = message1 + replaceColors(getConfig().getString("min"));
			} else {
				if((time1 - (int) time1) == 0) {
					int whole1 = (int) time1;
					message1 = String.valueOf(whole1);
				} else {
					message1 = String.valueOf(time1);
				}
				message1 = message1 + replaceColors(getConfig().getString("sec"));
			}
	
	
			// The stop texts use the same min and sec texts as the restart texts, so only the cms
			// prefix tells a stop notice from a restart notice.
			if(time2 >= 60) {
				time2 = (time2 / 60);
				if((time2 - (int) time2) == 0) {
					int whole2 = (int) time2;
					message2 = String.valueOf(whole2);
				} else {
					message2 = String.valueOf(time2);
				}
				message2 = message2 + replaceColors(getConfig().getString("min"));
					} else {
						if((time2 - (int) time2) == 0) {
							int whole2 = (int) time2;
							message2 = String.valueOf(whole2);
						} else {
							message2 = String.valueOf(time2);
						}
						message2 = message2 + replaceColors(getConfig().getString("sec"));
					}
	
			if(time3 >= 60) {
				time3 = (time3 / 60);
				if((time3 - (int) time3) == 0) {
					int whole3 = (int) time3;
					message3 = String.valueOf(whole3);
				} else {
					message3 = String.valueOf(time3);
				}
				message3 = message3 + replaceColors(getConfig().getString("min"));
					} else {
						if((time3 - (int) time3) == 0) {
							int whole3 = (int) time3;
							message3 = String.valueOf(whole3);
						} else {
							message3 = String.valueOf(time3);
						}
						message3 = message3 + replaceColors(getConfig().getString("sec"));
					}
		
		if(time4 >= 60) {
			time4 = (time4 / 60);
			if((time4 - (int) time4) == 0) {
				int whole4 = (int) time4;
				message4 = String.valueOf(whole4);
			} else {
				message4 = String.valueOf(time4);
			}
			message4 = message4 + replaceColors(getConfig().getString("min"));
				} else {
					if((time4 - (int) time4) == 0) {
						int whole4 = (int) time4;
						message4 = String.valueOf(whole4);
					} else {
						message4 = String.valueOf(time4);
					}
					message4 = message4 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time5 >= 60) {
			time5 = (time5 / 60);
			if((time5 - (int) time5) == 0) {
				int whole5 = (int) time5;
				message5 = String.valueOf(whole5);
			} else {
				message5 = String.valueOf(time5);
			}
			message5 = message5 + replaceColors(getConfig().getString("min"));
				} else {
					if((time5 - (int) time5) == 0) {
						int whole5 = (int) time5;
						message5 = String.valueOf(whole5);
					} else {
						message5 = String.valueOf(time5);
					}
					message5 = message5 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time6 >= 60) {
			time6 = (time6 / 60);
			if((time6 - (int) time6) == 0) {
				int whole6 = (int) time6;
				message6 = String.valueOf(whole6);
			} else {
				message6 = String.valueOf(time6);
			}
			message6 = message6 + replaceColors(getConfig().getString("min"));
				} else {
					if((time6 - (int) time6) == 0) {
						int whole6 = (int) time6;
						message6 = String.valueOf(whole6);
					} else {
						message6 = String.valueOf(time6);
					}
					message6 = message6 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time7 >= 60) {
			time7 = (time7 / 60);
			if((time7 - (int) time7) == 0) {
				int whole7 = (int) time7;
				message7 = String.valueOf(whole7);
			} else {
				message7 = String.valueOf(time7);
			}
			message7 = message7 + replaceColors(getConfig().getString("min"));
				} else {
					if((time7 - (int) time7) == 0) {
						int whole7 = (int) time7;
						message7 = String.valueOf(whole7);
					} else {
						message7 = String.valueOf(time7);
					}
					message7 = message7 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time8 >= 60) {
			time8 = (time8 / 60);
			if((time8 - (int) time8) == 0) {
				int whole8 = (int) time8;
				message8 = String.valueOf(whole8);
			} else {
				message8 = String.valueOf(time8);
			}
			message8 = message8 + replaceColors(getConfig().getString("min"));
				} else {
					if((time8 - (int) time8) == 0) {
						int whole8 = (int) time8;
						message8 = String.valueOf(whole8);
					} else {
						message8 = String.valueOf(time8);
					}
					message8 = message8 + replaceColors(getConfig().getString("sec"));
				}
		
		
		// After this block the nine message fields describe the stop countdown, including for any
		// restart warning still pending.
		if(time9 >= 60) {
			time9 = (time9 / 60);
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("min"));
		} else {
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("sec"));
		}

			
			// The stop countdown announces with cms. Unlike the restart paths, it never creates
			// the marker file.
			getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message1);
			
			// This task reads message2 when it fires, like the restart tasks, so it shows the text
			// of the most recent countdown.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message2);
				        	
				        }
				    }, delay2);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message3);
				        }
				    }, delay3);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message4);
				        }
				    }, delay4);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message5);
				        }
				    }, delay5);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message6);
				        }
				    }, delay6);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message7);
				        }
				    }, delay7);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message8);
				        }
				    }, delay8);
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message9);
				        }
				    }, delay9);
			// The final stop task only broadcasts sm and leaves the marker file alone.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {                
				        	getServer().broadcastMessage(replaceColors(getConfig().getString("sm")));
				    		}
				    }, restartTicks);
			// A stop kicks players with the smc text instead of rmc.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {
				        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
				        		online.kickPlayer(replaceColors(getConfig().getString("smc")));
				        	}
				        }
				    }, restartTicks + 20);

			// The server shuts down 30 ticks after the final stop broadcast, the same offset as a
			// restart.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
				    new Runnable() {
				        public void run() {
				        	Bukkit.getServer().shutdown();
				        }
				    }, restartTicks + 30);
				} catch (NumberFormatException ex) {
					sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " the entered String isn't a number.");
				}
		} else {
			sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.stop.time)");
		}
			} else {
				// Three arguments that are neither restart time nor stop time get an error
				// followed by the help list.
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " unknown command.");
		sender.sendMessage("");    
		sender.sendMessage(ChatColor.BLUE + "-------" + ChatColor.GOLD + "Restart Evolution" + ChatColor.BLUE + "-------"); 
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "help" + ChatColor.GRAY + ChatColor.ITALIC + " shows this help."); 
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the time of the config."); 
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the time of the config.");  
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart now" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server now.");  
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop now" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server now.");  
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time."); 
		sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time."); 
			}
			} if(args.length == 2) {
				// restart now skips the countdown. rm is broadcast at once, and after 60 ticks (3
				// seconds) the marker is created and players are kicked with rmc. The server shuts
				// down 20 ticks later, at 80.
				if(args[0].equalsIgnoreCase("restart") && args[1].equalsIgnoreCase("now")) {
					if(sender.hasPermission("re.restart.now")) {
		// rm is broadcast right away, three seconds before the kick.
		getServer().broadcastMessage(replaceColors(getConfig().getString("rm")));

		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {               
			    		// The marker is created inside the delayed task, just before the kick, not
			    		// when the command runs.
			    		File file = new File(getDataFolder(), "restart.mcs");
			    		if(!file.exists()) {
			    			try {
			    				getDataFolder().mkdir();
			    				file.createNewFile();
			    			} catch (IOException e) {
			    				e.printStackTrace();
			    			}
			    		}
			        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
			        		online.kickPlayer(replaceColors(getConfig().getString("rmc")));
			        	}
			        }
			    }, 60);

		// Shutdown at 80 ticks, one second after the kick.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {
			        	Bukkit.getServer().shutdown();
			        }
			    }, 80);
				} else {
					sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.restart.now)");
				}
			} else if(args[0].equalsIgnoreCase("stop") && args[1].equalsIgnoreCase("now")) {
				// stop now removes the marker and cancels every pending task of this plugin before
				// broadcasting sm, so no running countdown can fire afterwards. The kick at 60
				// ticks and the shutdown at 80 ticks follow.
				if(sender.hasPermission("re.stop.now")) {
				File file = new File(this.getDataFolder(), "restart.mcs");
				if(file.exists()) file.delete();
				// Cancelling comes before the two tasks below are scheduled, so they are not
				// removed by it.
				Bukkit.getServer().getScheduler().cancelTasks(this);
				getServer().broadcastMessage(replaceColors(getConfig().getString("sm")));
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {
					        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
					        		// Players are kicked with the stop text smc.
					        		online.kickPlayer(replaceColors(getConfig().getString("smc")));
					        	}
					        }
					    }, 60);

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {
					        	Bukkit.getServer().shutdown();
					        }
					    }, 80);
			} else {
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.stop.now)");
			}
			} else if(args[0].equalsIgnoreCase("restart") && args[1].equalsIgnoreCase("ar")) {
				// restart ar is the automatic restart that onEnable runs through the console. With
				// arenable false it only replies that auto restart is off.
				if(sender.hasPermission("re.restart.ar")) {
				if(getConfig().getBoolean("arenable")) {
				// armin is read as a double, so it may be a fraction of a minute; 1.5 gives 90
				// seconds after the int cast.
				minutesArg = getConfig().getDouble("armin");
				minutesArg = minutesArg*60;
				wholeSeconds = (int)minutesArg;
	
		
		restartTicks = wholeSeconds*20;
		
		// The arwN lead times are in minutes: 1200 ticks is 60 seconds at 20 ticks per second.
		// Example: armin 60 gives 72000 ticks, and arw2 5 gives 72000 - 6000 = 66000, five minutes
		// before the final broadcast.
		delay2 = restartTicks - (getConfig().getInt("arw2")*1200);
		delay3 = restartTicks - (getConfig().getInt("arw3")*1200);
		delay4 = restartTicks - (getConfig().getInt("arw4")*1200);
		delay5 = restartTicks - (getConfig().getInt("arw5")*1200);
		delay6 = restartTicks - (getConfig().getInt("arw6")*1200);
		delay7 = restartTicks - (getConfig().getInt("arw7")*1200);
		delay8 = restartTicks - (getConfig().getInt("arw8")*1200);
		delay9 = restartTicks - (getConfig().getInt("arw9")*1200);
		

		
		// The lead times are kept on the same minute scale so the fit test compares like with
		// like: an arwN of 60 against an armin of 60 gives 72000 >= 72000 and does not fit.
		warnTicks2 = (getConfig().getInt("arw2")*1200);
		warnTicks3 = (getConfig().getInt("arw3")*1200);
		warnTicks4 = (getConfig().getInt("arw4")*1200);
		warnTicks5 = (getConfig().getInt("arw5")*1200);
		warnTicks6 = (getConfig().getInt("arw6")*1200);
		warnTicks7 = (getConfig().getInt("arw7")*1200);
		warnTicks8 = (getConfig().getInt("arw8")*1200);
		warnTicks9 = (getConfig().getInt("arw9")*1200);
		
		
		// Warnings that don't fit into the countdown are moved past the shutdown
		if(warnTicks2 >= restartTicks) delay2 = (restartTicks + 5)*20;
		if(warnTicks3 >= restartTicks) delay3 = (restartTicks + 5)*20;
		if(warnTicks4 >= restartTicks) delay4 = (restartTicks + 5)*20;	
		if(warnTicks5 >= restartTicks) delay5 = (restartTicks + 5)*20;
		if(warnTicks6 >= restartTicks) delay6 = (restartTicks + 5)*20;
		if(warnTicks7 >= restartTicks) delay7 = (restartTicks + 5)*20;
		if(warnTicks8 >= restartTicks) delay8 = (restartTicks + 5)*20;
		if(warnTicks9 >= restartTicks) delay9 = (restartTicks + 5)*20;

		
		
		// From here the same text steps as in onEnable run for the automatic countdown.
		dTicks1 = restartTicks;
		
		dTicks2 = restartTicks - delay2;
		dTicks3 = restartTicks - delay3;
		dTicks4 = restartTicks - delay4;
		dTicks5 = restartTicks - delay5;
		dTicks6 = restartTicks - delay6;
		dTicks7 = restartTicks - delay7;
		dTicks8 = restartTicks - delay8;
		dTicks9 = restartTicks - delay9;
		
		seconds1 = dTicks1 / 20;
		
		seconds2 = dTicks2 / 20;
		seconds3 = dTicks3 / 20;
		seconds4 = dTicks4 / 20;
		seconds5 = dTicks5 / 20;
		seconds6 = dTicks6 / 20;
		seconds7 = dTicks7 / 20;
		seconds8 = dTicks8 / 20;
		seconds9 = dTicks9 / 20;

		
		time1 = ((double) Math.round(seconds1 * 100) / 100);
		
		time2 = ((double) Math.round(seconds2 * 100) / 100);
		time3 = ((double) Math.round(seconds3 * 100) / 100);
		time4 = ((double) Math.round(seconds4 * 100) / 100);
		time5 = ((double) Math.round(seconds5 * 100) / 100);
		time6 = ((double) Math.round(seconds6 * 100) / 100);
		time7 = ((double) Math.round(seconds7 * 100) / 100);
		time8 = ((double) Math.round(seconds8 * 100) / 100);
		time9 = ((double) Math.round(seconds9 * 100) / 100);

	
	// Any arwN of one or more is at least 60 seconds and so lands in the minute branch: a 5-minute
	// lead time is 300 seconds and prints "5" with min.
	if(time1 >= 60) {
		time1 = (time1 / 60);
		if((time1 - (int) time1) == 0) {
			int whole1 = (int) time1;
			message1 = String.valueOf(whole1);
		} else {
			message1 = String.valueOf(time1);
		}
		message1 = message1 + replaceColors(getConfig().getString("min"));
			} else {
				if((time1 - (int) time1) == 0) {
					int whole1 = (int) time1;
					message1 = String.valueOf(whole1);
				} else {
					message1 = String.valueOf(time1);
				}
				message1 = message1 + replaceColors(getConfig().getString("sec"));
			}
	
	
			// An arw2 of 0 gives zero seconds and prints "0" with the sec text, like a w2 of 0.
			if(time2 >= 60) {
				time2 = (time2 / 60);
				if((time2 - (int) time2) == 0) {
					int whole2 = (int) time2;
					message2 = String.valueOf(whole2);
				} else {
					message2 = String.valueOf(time2);
				}
				message2 = message2 + replaceColors(getConfig().getString("min"));
					} else {
						if((time2 - (int) time2) == 0) {
							int whole2 = (int) time2;
							message2 = String.valueOf(whole2);
						} else {
							message2 = String.valueOf(time2);
						}
						message2 = message2 + replaceColors(getConfig().getString("sec"));
					}
	
			if(time3 >= 60) {
				time3 = (time3 / 60);
				if((time3 - (int) time3) == 0) {
					int whole3 = (int) time3;
					message3 = String.valueOf(whole3);
				} else {
					message3 = String.valueOf(time3);
				}
				message3 = message3 + replaceColors(getConfig().getString("min"));
					} else {
						if((time3 - (int) time3) == 0) {
							int whole3 = (int) time3;
							message3 = String.valueOf(whole3);
						} else {
							message3 = String.valueOf(time3);
						}
						message3 = message3 + replaceColors(getConfig().getString("sec"));
					}
		
		if(time4 >= 60) {
			time4 = (time4 / 60);
			if((time4 - (int) time4) == 0) {
				int whole4 = (int) time4;
				message4 = String.valueOf(whole4);
			} else {
				message4 = String.valueOf(time4);
			}
			message4 = message4 + replaceColors(getConfig().getString("min"));
				} else {
					if((time4 - (int) time4) == 0) {
						int whole4 = (int) time4;
						message4 = String.valueOf(whole4);
					} else {
						message4 = String.valueOf(time4);
					}
					message4 = message4 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time5 >= 60) {
			time5 = (time5 / 60);
			if((time5 - (int) time5) == 0) {
				int whole5 = (int) time5;
				message5 = String.valueOf(whole5);
			} else {
				message5 = String.valueOf(time5);
			}
			message5 = message5 + replaceColors(getConfig().getString("min"));
				} else {
					if((time5 - (int) time5) == 0) {
						int whole5 = (int) time5;
						message5 = String.valueOf(whole5);
					} else {
						message5 = String.valueOf(time5);
					}
					message5 = message5 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time6 >= 60) {
			time6 = (time6 / 60);
			if((time6 - (int) time6) == 0) {
				int whole6 = (int) time6;
				message6 = String.valueOf(whole6);
			} else {
				message6 = String.valueOf(time6);
			}
			message6 = message6 + replaceColors(getConfig().getString("min"));
				} else {
					if((time6 - (int) time6) == 0) {
						int whole6 = (int) time6;
						message6 = String.valueOf(whole6);
					} else {
						message6 = String.valueOf(time6);
					}
					message6 = message6 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time7 >= 60) {
			time7 = (time7 / 60);
			if((time7 - (int) time7) == 0) {
				int whole7 = (int) time7;
				message7 = String.valueOf(whole7);
			} else {
				message7 = String.valueOf(time7);
			}
			message7 = message7 + replaceColors(getConfig().getString("min"));
				} else {
					if((time7 - (int) time7) == 0) {
						int whole7 = (int) time7;
						message7 = String.valueOf(whole7);
					} else {
						message7 = String.valueOf(time7);
					}
					message7 = message7 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time8 >= 60) {
			time8 = (time8 / 60);
			if((time8 - (int) time8) == 0) {
				int whole8 = (int) time8;
				message8 = String.valueOf(whole8);
			} else {
				message8 = String.valueOf(time8);
			}
			message8 = message8 + replaceColors(getConfig().getString("min"));
				} else {
					if((time8 - (int) time8) == 0) {
						int whole8 = (int) time8;
						message8 = String.valueOf(whole8);
					} else {
						message8 = String.valueOf(time8);
					}
					message8 = message8 + replaceColors(getConfig().getString("sec"));
				}
		
		
		if(time9 >= 60) {
			time9 = (time9 / 60);
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("min"));
		} else {
			if((time9 - (int) time9) == 0) {
				int whole9 = (int) time9;
				message9 = String.valueOf(whole9);
			} else {
				message9 = String.valueOf(time9);
			}
			message9 = message9 + replaceColors(getConfig().getString("sec"));
		}
		
			
		// The automatic restart uses the same cm, rm and rmc texts as the manual restart.
		getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message1);
		
		// As in the other paths, each warning task reads its message field when it fires.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message2);
			        	
			        }
			    }, delay2);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message3);
			        }
			    }, delay3);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message4);
			        }
			    }, delay4);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message5);
			        }
			    }, delay5);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message6);
			        }
			    }, delay6);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message7);
			        }
			    }, delay7);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message8);
			        }
			    }, delay8);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message9);
			        }
			    }, delay9);
		// The final task of the automatic restart also creates the marker file when it is missing.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {                
			        	getServer().broadcastMessage(replaceColors(getConfig().getString("rm")));
			    		File file = new File(getDataFolder(), "restart.mcs");
			    		if(!file.exists()) {
			    			try {
			    				getDataFolder().mkdir();
			    				file.createNewFile();
			    			} catch (IOException e) {
			    				e.printStackTrace();
			    			}
			    		}
			    		}
			    }, restartTicks);
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {
			        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
			        		online.kickPlayer(replaceColors(getConfig().getString("rmc")));
			        	}
			        }
			    }, restartTicks + 20);

		// Shutdown follows 30 ticks after the final broadcast, as in the other countdowns.
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
			    new Runnable() {
			        public void run() {
			        	Bukkit.getServer().shutdown();
			        }
			    }, restartTicks + 30);
				} else {
					// Plain text without colours. When onEnable triggers this branch, the console
					// is the sender and receives it.
					sender.sendMessage("[RestartEvolution] auto restart isn't enabled.");
				}
			} else {
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.restart.ar)");
			}
		} else if(args[0].equalsIgnoreCase("restart") && args[1].equalsIgnoreCase("time")) {
			// restart time without its number gets this hint. stop time with two arguments matches
			// none of these tests and reaches the unknown-command branch below.
			sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " not enough arguments.");
	sender.sendMessage("");    
	sender.sendMessage(ChatColor.BLUE + "-------" + ChatColor.GOLD + "Restart Evolution" + ChatColor.BLUE + "-------"); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "help" + ChatColor.GRAY + ChatColor.ITALIC + " shows this help."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the time of the config."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the time of the config.");
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart now" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop now" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time.");
		} else {
			sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " unknown command.");
	sender.sendMessage("");    
	sender.sendMessage(ChatColor.BLUE + "-------" + ChatColor.GOLD + "Restart Evolution" + ChatColor.BLUE + "-------"); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "help" + ChatColor.GRAY + ChatColor.ITALIC + " shows this help."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the time of the config."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the time of the config.");
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart now" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop now" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time.");
		}

			} else if(args.length == 1) {
			// stop with one argument removes the marker, cancels all pending tasks and then loads
			// the config snapshot, so the tasks scheduled below are the only ones left.
			if(args[0].equalsIgnoreCase("stop")) {
				if(sender.hasPermission("re.stop")) {
				File file = new File(this.getDataFolder(), "restart.mcs");
				if(file.exists()) file.delete();
				Bukkit.getServer().getScheduler().cancelTasks(this);
				// useConfigTimes must run after cancelTasks and before the broadcasts and tasks
				// below, because they read the delay and message fields it restores. Without it,
				// values left by an earlier time or ar command would be used.
				useConfigTimes();

				
				
				// The first stop notice uses cms with the snapshot's message1, e.g. "5" with the
				// min text for an rt of 300.
				getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message1);
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message2);
					        	
					        }
					    }, delay2);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message3);
					        }
					    }, delay3);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message4);
					        }
					    }, delay4);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message5);
					        }
					    }, delay5);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message6);
					        }
					    }, delay6);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message7);
					        }
					    }, delay7);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message8);
					        }
					    }, delay8);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cms")) + message9);
					        }
					    }, delay9);
				// The delay of the final stop broadcast is the snapshot's restartTicks, i.e. rt *
				// 20.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("sm")));
					    		}
					    }, restartTicks);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {
					        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
					        		online.kickPlayer(replaceColors(getConfig().getString("smc")));
					        	}
					        }
					    }, restartTicks + 20);

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {
					        	Bukkit.getServer().shutdown();
					        }
					    }, restartTicks + 30);
			} else {
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.stop)");
			}
			} else if(args[0].equalsIgnoreCase("restart")) {
				// restart with one argument replays the countdown computed from the config at
				// enable time, with the restart texts cm, rm and rmc.
				if(sender.hasPermission("re.restart")) {
				// Restoring the snapshot is needed because restart time, stop time and restart ar
				// overwrite restartTicks, the delays and the messages.
				useConfigTimes();

				
				
				getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message1);
				
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message2);
					        	
					        }
					    }, delay2);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message3);
					        }
					    }, delay3);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message4);
					        }
					    }, delay4);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message5);
					        }
					    }, delay5);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message6);
					        }
					    }, delay6);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message7);
					        }
					    }, delay7);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message8);
					        }
					    }, delay8);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("cm")) + message9);
					        }
					    }, delay9);
				// With this path the marker file appears only when this final task runs.
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {                
					        	getServer().broadcastMessage(replaceColors(getConfig().getString("rm")));
					    		File file = new File(getDataFolder(), "restart.mcs");
					    		if(!file.exists()) {
					    			try {
					    				getDataFolder().mkdir();
					    				file.createNewFile();
					    			} catch (IOException e) {
					    				e.printStackTrace();
					    			}
					    		}
					    		}
					    }, restartTicks);
				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {
					        	for(Player online : Bukkit.getServer().getOnlinePlayers()) {
					        		online.kickPlayer(replaceColors(getConfig().getString("rmc")));
					        	}
					        }
					    }, restartTicks + 20);

				Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this,
					    new Runnable() {
					        public void run() {
					        	Bukkit.getServer().shutdown();
					        }
					    }, restartTicks + 30);
			} else {
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.restart)");
			}
			} else if(args[0].equalsIgnoreCase("help")) {
				
	// help needs no permission.
	sender.sendMessage(ChatColor.BLUE + "-------" + ChatColor.GOLD + "Restart Evolution" + ChatColor.BLUE + "-------"); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "help" + ChatColor.GRAY + ChatColor.ITALIC + " shows this help."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the time of the config."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the time of the config.");  
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart now" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server now.");
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop now" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time."); 
			} else if(args[0].equalsIgnoreCase("reload")) {
				// Disabling and then enabling the plugin runs onDisable and then onEnable.
				// onEnable deletes the marker, rebuilds the snapshot from the config and
				// dispatches re restart ar again.
				if(sender.hasPermission("re.reload")) {
				getServer().getPluginManager().disablePlugin(this);
				getServer().getPluginManager().enablePlugin(this);
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "] " + ChatColor.GRAY + "Plugin Reloaded");
			} else {
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " you dont have permissions to run this command. (re.reload)");
			}
			} else {
				// A single argument that matches no subcommand gets an error followed by the help
				// list.
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " unknown command.");
	sender.sendMessage("");    
	sender.sendMessage(ChatColor.BLUE + "-------" + ChatColor.GOLD + "Restart Evolution" + ChatColor.BLUE + "-------"); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "help" + ChatColor.GRAY + ChatColor.ITALIC + " shows this help."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the time of the config."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the time of the config.");  
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart now" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server now.");
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop now" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time.");
			}
			}
			} else {
				// No arguments at all get the not-enough-arguments reply with the help list.
				sender.sendMessage(ChatColor.WHITE + "[" + ChatColor.GOLD + "RestartEvolution" + ChatColor.WHITE + "]" + ChatColor.RED + " not enough arguments.");
	sender.sendMessage("");    
	sender.sendMessage(ChatColor.BLUE + "-------" + ChatColor.GOLD + "Restart Evolution" + ChatColor.BLUE + "-------"); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "help" + ChatColor.GRAY + ChatColor.ITALIC + " shows this help."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the time of the config."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the time of the config.");  
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart now" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server now.");
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop now" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server now."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "restart time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " restarts the server with the given time."); 
	sender.sendMessage(ChatColor.GOLD + "/re " + ChatColor.YELLOW + "stop time" + ChatColor.AQUA + " <min>" + ChatColor.GRAY + ChatColor.ITALIC + " stops the server with the given time.");
		}
		}
		// Returning true in every case keeps Bukkit from printing the command's usage text.
		return true;
	}

	
	/**
	 * Copies the snapshot taken in onEnable back into restartTicks, delay2 to delay9 and message1
	 * to message9, which are the fields the first broadcast and the scheduled tasks read. The
	 * time, seconds and dTicks fields keep whatever the last command left in them. configTicks and
	 * configMessages are set only in onEnable, so this relies on onEnable having run.
	 */
	private void useConfigTimes() {
		restartTicks = configTicks[0];
		delay2 = configTicks[1];
		delay3 = configTicks[2];
		delay4 = configTicks[3];
		delay5 = configTicks[4];
		delay6 = configTicks[5];
		delay7 = configTicks[6];
		delay8 = configTicks[7];
		delay9 = configTicks[8];
		message1 = configMessages[0];
		message2 = configMessages[1];
		message3 = configMessages[2];
		message4 = configMessages[3];
		message5 = configMessages[4];
		message6 = configMessages[5];
		message7 = configMessages[6];
		message8 = configMessages[7];
		message9 = configMessages[8];
	}
	
	/**
	 * Turns & codes into the section-sign codes Minecraft chat uses. An & followed by 0-9, a-f,
	 * k-o or r, in either case, becomes § with the same character, so "&6Restart" becomes
	 * "§6Restart" and "&A" becomes "§A". Any other & is kept unchanged. string must not be null,
	 * since replaceAll is called on it.
	 */
	private String replaceColors(String string) {
		return string.replaceAll("(?i)&([a-f0-9k-or])", "\u00A7$1");
	}
	
}
