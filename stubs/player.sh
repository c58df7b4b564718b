#!/bin/sh
# Lecteur vidéo remplaçant pour les essais de telsaZo : ajoute ses arguments (une ligne par appel) à played.txt, dans le dossier courant.
printf '%s\n' "$*" >> played.txt
