package ru.solderex.parserstoloto749;

public class ActivityMain extends ActivityBase {
}
