#!/bin/sh
# Stand-in video player for telsaZo runs here: appends its arguments (one line per call) to $TELSAZO_PLAYER_LOG (default ./played.txt).
printf '%s\n' "$*" >> "${TELSAZO_PLAYER_LOG:-played.txt}"
