CREATE TABLE [Properties] (_id INTEGER PRIMARY KEY, summa INTEGER, average REAL, odd INTEGER, even INTEGER, rate INTEGER, howfar INTEGER)
