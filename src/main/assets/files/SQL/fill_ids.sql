INSERT INTO [IDS] (_id, name) VALUES (1, '7x49')
