#!/bin/sh
# Launcher named by [SOFTWARE] BAT (default TAFFServer.bat, LabelUtil.fileBAT). At the reset time CheckResetApplication
# opens <working folder>/TAFFServer.bat with the desktop's "open" and exits; this starts the program again with the
# README's start command in the folder this file is in. Under xvfb-run the display ends with the old program, so the
# new one gets its own.
cd "$(dirname "$0")" || exit 1
case "$XAUTHORITY" in
*/xvfb-run.*) exec xvfb-run -a mvn -B -q compile exec:java ;;
*) exec mvn -B -q compile exec:java ;;
esac
