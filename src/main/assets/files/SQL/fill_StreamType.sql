INSERT INTO StreamType (_id, name) VALUES (1, 'StoLoto'), (2, 'StatLoto')
