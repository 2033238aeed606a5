placeholder icon of game 1
