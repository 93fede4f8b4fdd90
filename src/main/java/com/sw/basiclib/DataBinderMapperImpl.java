package com.sw.basiclib;

import androidx.databinding.MergedDataBinderMapper;

// The base library has no data-binding layouts, so its mapper knows none: a merged mapper without mappers.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
