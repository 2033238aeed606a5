placeholder icon of game 2
