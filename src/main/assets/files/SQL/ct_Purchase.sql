CREATE TABLE [Purchases] (ItemType TEXT, Sku TEXT, OriginalJson TEXT, Signature TEXT, DrawID INTEGER, dateBuying INTEGER)
