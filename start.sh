#!/bin/sh
# Starts the stand-in server, and starts it again each time it stops while RestartEvolution has left
# plugins/RestartEvolution/restart.mcs behind. A real server's start script needs the same loop.
cd "$(dirname "$0")"
while :; do
	java -cp "target/classes:target/dependency/*" org.bukkit.StandInServer
	[ -f plugins/RestartEvolution/restart.mcs ] || break
done
