// Stand-in for the mapper BRVAH generates when built with data binding (absent from 3.0.14): no layouts.
package com.chad.library;

import androidx.databinding.MergedDataBinderMapper;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
}
